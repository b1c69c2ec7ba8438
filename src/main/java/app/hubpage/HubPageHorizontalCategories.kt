/*
 * Horizontal category items sharing one HubCategoryStyle for their colors.
 */
package app.hubpage

data class HubPageHorizontalCategories(

    val style: HubCategoryStyle,

    val categories: List<HubPageHorizontalCategoryItem>
)

/*
 * Groups background, text and optional border colors used by HubPageHorizontalCategories.
 */
package app.hubpage

data class HubCategoryStyle(

    val backgroundColor: Int,

    val borderColor: Int?,

    val textColor: Int
)

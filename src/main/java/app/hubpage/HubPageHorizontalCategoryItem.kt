/*
 * One horizontal category entry; unlike HubPageCategory, its applied filter map is non-null while
 * both target fields may be null.
 */
package app.hubpage

data class HubPageHorizontalCategoryItem(

    val label: String,

    val target: String?,

    val targetCode: String?,

    val appliedFilters: Map<String, List<String>>,

    val hiddenFilters: String?,

    val preSelectedFilters: String?,

    val lockedFilters: String?
)

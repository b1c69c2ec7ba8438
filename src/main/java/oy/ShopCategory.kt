/*
 * Holds one category's image, label and required target, plus an optional hub page and filter
 * fields.
 */
package oy

data class ShopCategory(
    val imageUrl: String,
    val label: String,
    val target: String,
    val hubPageId: String?,
    val appliedFilters: Map<String, List<String>>?,
    val hiddenFilters: String?,
    val lockedFilters: String?,
    val preSelectedFilters: String?
)

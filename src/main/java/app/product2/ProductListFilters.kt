/*
 * Describes a product query: search text, filter value lists keyed by name, a sort order, and
 * further filter settings held as strings.
 */
package app.product2

import app.sort.ProductSortOption

data class ProductListFilters (
    val query: String? = null,
    val baseFilters: Map<String,List<String>>? = null,
    val appliedFilters: Map<String,List<String>>? = null,
    val sort: ProductSortOption  = ProductSortOption.getDefault(),
    val lockedFilters:String? = null,
    val preSelectedFilters:String? = null,
    val hiddenFilters:String? = null
)

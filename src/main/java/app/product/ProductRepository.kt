/*
 * Holds product list state: a title, the current filters as an observable state, and a direct
 * getter for them. It also has operations to save a config, apply filters and set the sort.
 */
package app.product

import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.sort.ProductSortOption
import kotlinx.coroutines.flow.StateFlow

interface ProductRepository {
    val title: String
    /**
     * Null until a config is saved.
     */
    val state: StateFlow<ProductListFilters?>
    fun saveConfig(config: ProductListConfig)
    fun applyFilters(appliedFilters: Map<String, List<String>>)
    fun setSort(sort: ProductSortOption)
    fun currentFilters(): ProductListFilters?
}

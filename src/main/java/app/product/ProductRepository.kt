package app.product

import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.sort.ProductSortOption
import kotlinx.coroutines.flow.Flow

/**
 * Holds the list title, the current filter state and the chosen sort.
 */
interface ProductRepository {
    val title: String
    /**
     * Nullable, unlike the values emitted by observeState.
     */
    val state: ProductListFilters?
    val observeState: Flow<ProductListFilters>
    fun saveConfig(config: ProductListConfig)
    fun applyFilters(filters: Map<String, List<String>>?)
    fun setSort(sort: ProductSortOption?)
}

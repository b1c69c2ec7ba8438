/*
 * Holds the current product list filters and title in memory as a ProductRepository. saveConfig
 * has to run first: until then the state is null, and applyFilters and setSort change nothing
 * because copy only runs on a non-null value.
 */
package product.mapping

import app.product.ProductRepository
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.sort.ProductSortOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ProductFilterState : ProductRepository {

    private val mutableState = MutableStateFlow<ProductListFilters?>(null)
    override val state: StateFlow<ProductListFilters?> = mutableState

    private var configTitle: String? = null

    override val title: String
        get() = configTitle.orEmpty()

    override fun applyFilters(appliedFilters: Map<String, List<String>>) {
        // update retries the lambda until its compare-and-set succeeds, so concurrent callers do
        // not lose each other's changes.
        mutableState.update { it?.copy(appliedFilters = appliedFilters) }
    }

    override fun saveConfig(config: ProductListConfig) {
        configTitle = config.title
        mutableState.value = config.filters
    }

    override fun setSort(sort: ProductSortOption) {
        mutableState.update { it?.copy(sort = sort) }
    }

    override fun currentFilters(): ProductListFilters? = state.value
}

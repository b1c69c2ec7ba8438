/*
 * Exposes the repository's filter state as a flow that skips null values, so collectors only
 * receive filters that are set.
 */
package app.product

import app.product2.ProductListFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class ProductFlowProvider(
    private val repository: ProductRepository,
) : () -> Flow<ProductListFilters> {

    override fun invoke(): Flow<ProductListFilters> {
        return repository.state.filterNotNull()
    }
}

package app.product

import app.product2.ProductListFilters
import p80.Flow

/**
 * Exposes the repository's filter state as a stream.
 */
internal class ProductFlowProvider(
    private val repository: ProductRepository,
) : () -> Flow<ProductListFilters> {

    override fun invoke(): Flow<ProductListFilters> {
        return repository.observeState()
    }
}

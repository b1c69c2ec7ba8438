/*
 * Returns the repository's current product list filters, or null, on each call.
 */
package app.product

import app.product2.ProductListFilters

internal class ProductProvider(
    private val repository: ProductRepository,
) : () -> ProductListFilters? {

    override fun invoke(): ProductListFilters? {
        return repository.currentFilters()
    }
}

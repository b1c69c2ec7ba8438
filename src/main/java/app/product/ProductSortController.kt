/*
 * Passes a chosen sort option directly to the product repository.
 */
package app.product

import app.sort.ProductSortOption

class ProductSortController(private val repository: ProductRepository) {
    fun updateSort(sort: ProductSortOption) {
        repository.setSort(sort)
    }
}

/*
 * Forwards applied filter selections to the product repository without changing them.
 */
package app.product

class ProductFiltersController(
    private val repository: ProductRepository,
) {
    fun applyFilters(filters: Map<String, List<String>>) {
        repository.applyFilters(filters)
    }
}

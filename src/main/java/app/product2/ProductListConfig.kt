/*
 * Holds an optional title and the filters for a product list.
 */
package app.product2

data class ProductListConfig(
    val title: String?,
    val filters: ProductListFilters
) {
    companion object {
        /**
         * No title; base and applied filters are empty maps, not null.
         */
        val EMPTY = ProductListConfig(
            title = null,
            filters = ProductListFilters(
                baseFilters = emptyMap(),
                appliedFilters = emptyMap()
            )
        )
    }
}

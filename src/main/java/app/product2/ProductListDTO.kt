/*
 * Carries one product result: a paging value, applied filters, offered filter groups and the
 * products.
 */
package app.product2

import app.pricing.FilterLegacy as FilterGroup
data class ProductListDTO(
    val paging: Int,
    val applied: Map<String, List<String>>?,
    val available: List<FilterGroup>,
    val products: List<Product>
)

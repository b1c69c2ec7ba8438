/*
 * Pairs the applied and offered filters with one page of products.
 */
package app.product2

import app.pricing.FilterLegacy as FilterGroup
import app.pricing.PageLegacy as Page
data class ProductPage(
    val filtersApplied: Map<String, List<String>>?,
    val filtersAvailable:List<FilterGroup>,
    val page: Page<Product>
)

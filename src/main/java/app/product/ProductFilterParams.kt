/*
 * Holds available filter groups together with the applied and base selections as string-to-values
 * maps.
 */
package app.product

import app.pricing.FilterLegacy as FilterGroup

data class ProductFilterParams(
    val availableFilters: List<FilterGroup>,
    val appliedFilters: Map<String, List<String>>,
    val baseFilters: Map<String, List<String>>
)

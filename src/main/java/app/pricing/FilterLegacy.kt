/*
 * Describes one named filter with an optional label, option list and range list.
 */
package app.pricing

data class FilterLegacy(
    val name: String,
    val label: String?,
    val options: List<FilterOptionLegacy>?,
    val ranges: List<RangeLegacy>?
)

/*
 * Holds one filter option value with an optional label and an optional count.
 */
package app.pricing

data class FilterOptionLegacy(
    val value: String,
    val label: String?,
    val count: Int?
)

/*
 * Holds one filter string together with a list of string values for it.
 */
package app.pricing

data class CommonFilterLegacy(
    val filter: String,
    val values: List<String>
)

/*
 * A named filter with its list of accepted string values.
 */
package crosssell.model

data class CrossSellFilter(
  val name: String,
  val values: List<String>
)

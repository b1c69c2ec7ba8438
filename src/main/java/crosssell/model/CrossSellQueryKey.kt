/*
 * Each constant carries the string used as a query key or value.
 */
package crosssell.model

enum class CrossSellQueryKey(val value: String) {
  COORDINATES_NAME("coordinates"),
  BOX_TYPE_NAME("box_type"),
  BOX_TYPE_VALUE("dev");
}

/*
 * Sealed breakdown item type; Unspecified is a singleton case carrying no data.
 */
package pricebreakdown

sealed class BreakdownItem {
    object Unspecified : BreakdownItem()

}

/*
 * Pairs fetched product details with a status and two epoch-millisecond times, and the wrapper
 * hands the details back unchanged.
 */
package billing.products

/**
 * A wish-list entry: the product details as last fetched, their status, when they were last
 * refreshed and when the entry was stored (both epoch milliseconds).
 */
data class Product(
    val details: app.product2.Product,
    val status: ItemStatus,
    val lastRefresh: Long,
    val timestamp: Long
) {
    /**
     * Returns the very instance held in details, with no copy or conversion.
     */
    fun toDetails(): app.product2.Product = details
}

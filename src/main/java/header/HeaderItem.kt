/*
 * Exposes only the bought product, the one thing a header row needs.
 */
package header

import app.product2.Product

/**
 * A summary row that heads the order with the product bought (SummaryItems.SummaryItem.HeaderCard).
 */
interface HeaderItem {
    val product: Product
}

package model

/**
 * One price row of the checkout summary, already formatted for display: a title, an optional
 * subtitle, the price and, when the item is on sale, the sale price.
 */
data class SummaryRow(
    val title: String,
    val subtitle: String?,
    val price: String,
    val salePrice: String?,
)

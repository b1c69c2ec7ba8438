/*
 * Groups a cart's currency code, total and shipping fee, all kept as strings.
 */
package app.cart2

data class CartShippingData(
    val currencyCode: String,
    val total: String,
    val shippingFee: String,
)

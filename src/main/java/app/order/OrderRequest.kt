/*
 * Carries everything needed to place an order: locale, total and currency, cart lines, optional
 * discount, shipping, customer and optional payment method.
 */
package app.order

import java.math.BigDecimal

data class OrderRequest(
    val country: String,
    val language: String,
    val totalAmount: BigDecimal,
    val currencyCode: String,
    val orderLines: List<CartLine>,
    val promotion: OrderDiscount?,
    val shipping: OrderShipping,
    val customer: OrderCustomer,
    val paymentMethodId: String?
)

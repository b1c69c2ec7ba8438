/*
 * Describes an order's shipping; amount and code stay null unless supplied.
 */
package app.order

import java.math.BigDecimal

data class OrderShipping(
    val shippingType: ShippingType,
    val amount: BigDecimal? = null,
    val code: String? = null,
)

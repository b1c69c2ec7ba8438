/*
 * A discount code with an optional amount held as BigDecimal.
 */
package app.order

import java.math.BigDecimal

data class OrderDiscount(
    val code: String,
    val amount: BigDecimal?
)

/*
 * Payment intent data: id and secret are required, the other identifiers may be null.
 */
package app.order

data class OrderIntent(
    val id: String,
    val paymentId: String?,
    val secret: String,
    val customerId: String?,
    val ephemeralKey: String?,
)

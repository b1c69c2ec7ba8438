/*
 * Customer email, newsletter choice and addresses; only shippingAddress may be null.
 */
package app.order

data class OrderCustomer(
    val email: String,
    val isSubscribedToNewsletter: Boolean,
    val billingAddress: OrderAddress,
    val shippingAddress: OrderAddress?,
)

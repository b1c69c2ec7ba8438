/*
 * Holds a customer's checkout email, addresses and newsletter choice, and empty() gives a blank
 * value with both addresses null.
 */
package app.checkout

import app.order.OrderAddress

data class CustomerDetailsInfo(
    val email: String,
    val shippingAddress: OrderAddress?,
    val billingAddress: OrderAddress? = shippingAddress,
    val newsletter: Boolean,
    val shippingIsSameAddress: Boolean,
) {

    companion object {
        fun empty() = CustomerDetailsInfo(
            email = "",
            shippingAddress = null,
            billingAddress = null,
            newsletter = false,
            shippingIsSameAddress = false,
        )
    }
}

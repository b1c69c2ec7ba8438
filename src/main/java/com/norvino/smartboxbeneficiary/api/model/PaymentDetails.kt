/*
 * Holds the chosen payment method; each enum constant carries its lowercase string value.
 */
package com.norvino.smartboxbeneficiary.api.model

data class PaymentDetails(
    val paymentMethod: PaymentMethod
) {
    enum class PaymentMethod(val value: String) {
        VISA("visa"),
        MASTERCARD("mastercard"),
        PAYPAL("paypal")
    }
}

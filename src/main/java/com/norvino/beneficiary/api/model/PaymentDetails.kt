/*
 * Serializable wrapper holding one required payment method, chosen from a fixed set of three.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDetails (
    val paymentMethod: PaymentMethod
) {

    @Serializable
    enum class PaymentMethod(val value: String) {
        @SerialName("visa")
        VISA("visa"),

        @SerialName("mastercard")
        MASTERCARD("mastercard"),

        @SerialName("paypal")
        PAYPAL("paypal")
    }
}

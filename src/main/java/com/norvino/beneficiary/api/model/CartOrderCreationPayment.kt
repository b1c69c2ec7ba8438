/*
 * Holds an order's payment choice for kotlinx.serialization: a required method and an optional id
 * that decodes as null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An object holding information about the payment of the order.
 */
@Serializable
data class CartOrderCreationPayment(
    @SerialName("method")
    val method: Method,
    @SerialName("id")
    val id: String? = null,
) {
    @Serializable
    enum class Method(val value: String) {
        @SerialName("creditCard")
        CREDIT_CARD("creditCard"),

        @SerialName("googlePay")
        GOOGLE_PAY("googlePay"),

        @SerialName("applePay")
        APPLE_PAY("applePay"),
    }
}

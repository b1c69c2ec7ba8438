/*
 * Serializable request body linking a payment to an order, with brand, locale and currency
 * details.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * amountTotal is read and written under the JSON key amount_total and defaults to null when
 * absent.
 */
@Serializable
data class OrderFulfilmentRequestPayload(
    val paymentId: String,
    val orderId: String,
    val brand: String,
    val country: String,
    val language: String,
    val currencyCode: String,
    @SerialName("amount_total")
    val amountTotal: Float? = null
)

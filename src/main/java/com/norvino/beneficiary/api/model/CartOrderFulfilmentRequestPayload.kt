/*
 * Carries the amount, payment and order identifiers, brand, locale and currency code, serializable
 * with kotlinx.serialization.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartOrderFulfilmentRequestPayload (
    val amount: Float,

    val paymentId: String,

    val orderId: String,
    val brand: String,
    val country: String,
    val language: String,
    val currencyCode: String
)

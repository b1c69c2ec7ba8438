/*
 * Serializable order-creation result that pairs the order id with its payment intent response.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderCreationResponse(
    val id: String,
    val payment: OrderCreationPaymentIntentResponse
)

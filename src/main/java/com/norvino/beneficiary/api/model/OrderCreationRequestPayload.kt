/*
 * Serializable order-creation body that holds amounts as strings, nests line, shipping and
 * customer models, and may omit the promotion and payment method; createdAt needs a contextual
 * OffsetDateTime serializer registered in the SerializersModule.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class OrderCreationRequestPayload(
    val brand: String,
    val country: String,
    val language: String,
    val totalAmount: String,
    @Contextual
    val createdAt: OffsetDateTime,
    val currencyCode: String,
    val orderLines: List<OrderCreationOrderLine>,
    val shipping: OrderCreationShipping,
    val customer: OrderCreationCustomer,
    val promotion: OrderCreationPromo? = null,
    val paymentMethodId: String? = null,
)

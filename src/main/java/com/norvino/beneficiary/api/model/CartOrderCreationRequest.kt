/*
 * Serializable request body for creating an order from a cart; each @SerialName fixes the JSON key
 * independently of the Kotlin property name.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Language, payment and billing address are required; the other six fields default to null, so
 * they may be left out.
 */
@Serializable
data class CartOrderCreationRequest(
    @SerialName("language")
    val language: String,
    @SerialName("payment")
    val payment: CartOrderCreationPayment,
    @SerialName("billingAddress")
    val billingAddress: OrderCreationCustomerAddress,
    @SerialName("brand")
    val brand: String? = null,
    @SerialName("country")
    val country: String? = null,
    @SerialName("email")
    val email: String? = null,
    @SerialName("isSubscribedToNewsletter")
    val isSubscribedToNewsletter: Boolean? = null,
    @SerialName("shipping")
    val shipping: CartOrderCreationShipping? = null,
    @SerialName("shippingAddress")
    val shippingAddress: OrderCreationCustomerAddress? = null
)

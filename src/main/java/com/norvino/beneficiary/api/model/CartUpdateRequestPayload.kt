/*
 * Serializable cart-update request body with one product and a language; brand and country default
 * to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartUpdateRequestPayload(
    val language: String,
    val product: CartUpdateProductItem,
    val brand: String? = null,
    val country: String? = null
)

/*
 * Serializable payload of items plus optional brand, country and language, which decode to null
 * when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartCreationRequestPayload(
    val items: List<CartCreationItems>,
    val brand: String? = null,
    val country: String? = null,
    val language: String? = null,
)

/*
 * Serializable request body carrying a promo code and language, with brand and country defaulting
 * to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeAdditionRequestPayload(
    val language: String,
    val promoCode: String,
    val brand: String? = null,
    val country: String? = null,
)

/*
 * Carries a brand and country pair, serialized as JSON keys "brand" and "country".
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class VoucherAuthenticateAllOf(
    @SerialName("brand")
    val brand: String,
    @SerialName("country")
    val country: String
)

/*
 * Serializable payload: language is required, while brand and country default to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RemovePromoCodeRequestPayload(
    val language: String,
    val brand: String? = null,
    val country: String? = null
)

/*
 * Serializable request that selects a shipping method by carrier and method code.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SetShippingMethodRequest(
    val carrierCode: String,
    val methodCode: String,
    val language: String,
    val brand: String? = null,
    val country: String? = null,
)

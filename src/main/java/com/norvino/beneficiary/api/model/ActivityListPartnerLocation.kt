/*
 * Serializable partner location: city must be present to decode, and regionName falls back to
 * null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityListPartnerLocation(
    val city: String,
    val regionName: String? = null
)

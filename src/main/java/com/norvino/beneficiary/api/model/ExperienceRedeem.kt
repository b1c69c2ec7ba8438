/*
 * Serializable payload holding only a single string id and no other data.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceRedeem(
    val id: String
)

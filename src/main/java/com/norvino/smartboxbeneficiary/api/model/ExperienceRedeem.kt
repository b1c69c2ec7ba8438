package com.norvino.smartboxbeneficiary.api.model

/**
 * Summary of the information returned after successful redemption
 * @param id the provider's unique identifier for the activity
 */

data class ExperienceRedeem(
    val id: String
)

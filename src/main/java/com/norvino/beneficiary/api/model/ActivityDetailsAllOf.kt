/*
 * Carries activity details for kotlinx serialization: description and beneficiaryBookingFlow must
 * be present, while the four other fields fall back to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when those optional keys are missing from the input.
 */
@Serializable
data class ActivityDetailsAllOf (
        val description: String,

        val beneficiaryBookingFlow: String,
        val partner: PartnerDetails? = null,
        val experiences: List<Experience>? = null,
        val hasMelveTo: Boolean? = null,
        val experienceAvailabilityRestrictions: List<ExperienceAvailabilityRestrictions>? = null
)

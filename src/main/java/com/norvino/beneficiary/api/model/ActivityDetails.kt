/*
 * Holds one activity's details as decoded by kotlinx.serialization, nesting its experiences,
 * partner, images and availability restrictions.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if a property without a default is missing, while the four nullable properties
 * become null when their keys are absent.
 */
@Serializable
data class ActivityDetails(
    val id: String,
    val name: String,
    val averageRating: Float,
    val reviewsNumber: Int,
    val isReservable: Boolean,
    val experiences: List<Experience>,
    val partner: PartnerDetails,
    val description: String,
    val beneficiaryBookingFlow: String,
    val peopleNumber: String? = null,
    val images: List<Image>? = null,
    val hasMelveTo: Boolean? = null,
    val experienceAvailabilityRestrictions: List<ExperienceAvailabilityRestrictions>? = null
)

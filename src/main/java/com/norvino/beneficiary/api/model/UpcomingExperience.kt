/*
 * Holds one upcoming experience with its partner, booking, components and rating, decoded and
 * encoded through kotlinx.serialization.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * When decoding, any missing key among the last four properties gives null, while a missing
 * required key makes decoding fail.
 */
@Serializable
data class UpcomingExperience(
    val id: String,
    val name: String,
    val description: String,
    val isCrossSellEnabled: Boolean,
    val averageRating: Float,
    val components: List<Component>,
    val partner: ActivityOrExperiencePartnerDetails,
    val booking: UpcomingExperienceBookingDetails,
    val peopleNumber: String? = null,
    val reviewsNumber: Int? = null,
    val experienceAvailabilityRestrictions: List<BaseValueModel>? = null,
    val images: List<Image>? = null
)

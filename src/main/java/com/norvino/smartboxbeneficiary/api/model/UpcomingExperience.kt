/*
 * Describes an upcoming experience, with required components, partner and booking details, and
 * optional extras that default to null; the generated equals compares its array fields by
 * reference, not by content.
 */
package com.norvino.smartboxbeneficiary.api.model

data class UpcomingExperience(
    val id: String,
    val name: String,
    val description: String,
    val averageRating: Float,
    val components: Array<Component>,
    val partner: ActivityOrExperiencePartnerDetails,
    val booking: UpcomingExperienceBookingDetails,
    val peopleNumber: String? = null,
    val reviewsNumber: Int? = null,
    val experienceAvailabilityRestrictions: Array<BaseValueModel>? = null,
    val images: Array<Image>? = null
)

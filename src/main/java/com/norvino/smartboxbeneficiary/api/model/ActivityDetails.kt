/*
 * Holds one activity's details as an immutable data class. Every field above the optional block is
 * a required constructor argument, and the trailing nullable fields are null when omitted.
 */
package com.norvino.smartboxbeneficiary.api.model

/**
 * The JvmName annotation fixes the Java getter of beneficiaryBookingFlow as
 * getBeneficiaryBookingFlow.
 */
data class ActivityDetails(
    val id: String,
    val name: String,
    val averageRating: Float,
    val reviewsNumber: Int,
    val isReservable: Boolean,
    val experiences: Array<Experience>,
    val partner: PartnerDetails,
    val description: String,
    @get:JvmName("getBeneficiaryBookingFlow") val beneficiaryBookingFlow: String,

    //Possible missing properties -> default to null
    val peopleNumber: String? = null,
    val images: Array<Image>? = null,
    val hasMelveTo: Boolean? = null,
    val experienceAvailabilityRestrictions: Array<ExperienceAvailabilityRestrictions>? = null
)

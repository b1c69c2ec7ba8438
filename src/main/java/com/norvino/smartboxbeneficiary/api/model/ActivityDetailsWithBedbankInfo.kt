/*
 * Holds an activity's details along with optional bedbank data, price, images and minimum booking
 * duration. Compared with ActivityDetails, reviewsNumber is optional, and experiences carry
 * cancellation policies.
 */
package com.norvino.smartboxbeneficiary.api.model

/**
 * Required parameters come before the nullable ones, so callers can omit any optional field and it
 * stays null. The booking-flow getter keeps the same fixed Java name as in ActivityDetails.
 */
data class ActivityDetailsWithBedbankInfo(
    val id: String,
    val name: String,
    val averageRating: Float,
    val isReservable: Boolean,
    val description: String,
    @get:JvmName("getBeneficiaryBookingFlow") val beneficiaryBookingFlow: String,
    val experiences: Array<ExperienceWithCancellationPolicy>,
    val partner: ActivityOrExperiencePartnerDetails,

    //Possible missing properties -> default to null
    val peopleNumber: String? = null,
    val reviewsNumber: Int? = null,
    val hasMelveTo: Boolean? = null,
    val experienceAvailabilityRestrictions: Array<BaseValueModel>? = null,
    val minimumBookingDuration: Int? = null,
    val bedbankData: BedbankData? = null,
    val price: Price? = null,
    val images: Array<Image>? = null
)

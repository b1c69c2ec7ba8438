/*
 * Holds one activity's details for kotlinx.serialization, with its experiences, partner and
 * optional extras such as bedbank data, price and images.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Fields that default to null may be absent from the input, but decoding fails if any field
 * without a default is missing.
 */
@Serializable
data class ActivityDetailsWithBedbankInfo(
    val id: String,
    val name: String,
    val averageRating: Float,
    val isReservable: Boolean,
    val description: String,
    val beneficiaryBookingFlow: String,
    val experiences: List<ExperienceWithCancellationPolicy>,
    val partner: ActivityDetailsPartner,
    val peopleNumber: String? = null,
    val reviewsNumber: Int? = null,
    val hasMelveTo: Boolean? = null,
    val experienceAvailabilityRestrictions: List<BaseValueModel>? = null,
    val minimumBookingDuration: Int? = null,
    val bedbankData: BedbankData? = null,
    val price: Price? = null,
    val images: List<Image>? = null
)

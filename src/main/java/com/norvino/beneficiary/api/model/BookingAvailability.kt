/*
 * Carries booking availability data: an experience, its availability entries, an instant-booking
 * flag and a minimum booking duration, mapped to JSON keys of the same names.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding requires all four keys.
 */
@Serializable
data class BookingAvailability(
    @SerialName("experience")
    val experience: ExperienceRedeem,
    @SerialName("availabilities")
    val availabilities: List<Availability>,
    @SerialName("instantBooking")
    val instantBooking: Boolean,
    @SerialName("minimumBookingDuration")
    val minimumBookingDuration: Int,
)

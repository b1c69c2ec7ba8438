/*
 * Pairs an experience with its availabilities, an instant-booking flag and a minimum booking
 * duration.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BookingAvailability(
    val experience: ExperienceRedeem,
    val availabilities: Array<Availability>,
    val instantBooking: Boolean,
    val minimumBookingDuration: Int)

/*
 * Immutable data class holding four id strings, a Customer, a threeten LocalDate start date and an
 * Int minimum booking duration.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.LocalDate

/**
 * additionalRequirement defaults to null, so construction may omit it.
 */
data class BedbanksBookableVoucher (
    val hotelId :String,
    val voucherId : String,
    val experienceId : String,
    val partnerId : String,
    val customer: Customer,
    val dateFrom: LocalDate,
    val minimumBookingDuration: Int,
    val additionalRequirement: String? = null
)

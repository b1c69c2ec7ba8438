/*
 * Serializable record that ties a hotel, voucher, experience, partner and customer to a start date
 * and a minimum booking duration.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * Because dateFrom is Contextual, serialization fails unless the serializer module supplies a
 * LocalDate serializer; additionalRequirement may be left out.
 */
@Serializable
data class BedbanksBookableVoucher(
    val hotelId: String,
    val voucherId: String,
    val experienceId: String,
    val partnerId: String,
    val customer: Customer,
    @Contextual
    val dateFrom: LocalDate,
    val minimumBookingDuration: Int,
    val additionalRequirement: String? = null,
)

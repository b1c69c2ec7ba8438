/*
 * Immutable value pairing a voucher's experience, partner and customer with a start date and
 * booking rules.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.f_2

/**
 * The last five properties default to null, so callers may omit them.
 */
data class VoucherBookable(
    val experience: ExperienceRedeem,
    val partner: PartnerRedeem,
    val date: f_2,
    val id: String,
    val minimumBookingDuration: Int,
    val instantBooking: Boolean,
    val customer: Customer,
    val dateTo: f_2? = null,
    val additionalRequirement: String? = null,
    val redirectUrl: String? = null,
    val paymentDetails: PaymentDetails? = null,
    val price: Price? = null
)

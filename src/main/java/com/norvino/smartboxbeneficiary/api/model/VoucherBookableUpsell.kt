/*
 * Immutable data class that bundles the experience, partner, customer, payment and price values
 * for one voucher upsell; only additionalRequirement may be left out, and it then defaults to
 * null.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.f_2

data class VoucherBookableUpsell(
    val experience: ExperienceRedeem,
    val partner: PartnerRedeem,
    val date: f_2,
    val id: String,
    val dateTo: f_2,
    val minimumBookingDuration :Int,
    val instantBooking: Boolean,
    val customer: CustomerBillingAddress,
    val redirectUrl: String,
    val paymentDetails: PaymentDetails,
    val price: Price,
    val additionalRequirement: String? = null
)

/*
 * Immutable booking value like VoucherBookable, but it carries a product record and uses a
 * different customer type.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.f_2

/**
 * Unlike VoucherBookable, dateTo is required here; only the last four properties default to null.
 */
data class VoucherBookableSbxPlus(
    val experience: ExperienceRedeem,
    val partner: PartnerRedeem,
    val date: f_2,
    val id: String,
    val dateTo: f_2,
    val minimumBookingDuration: Int,
    val instantBooking: Boolean,
    val customer: SbxPlusPerformBookingCustomer,
    val product: ProductBookingSbxPlus,
    val additionalRequirement: String? = null,
    val redirectUrl: String? = null,
    val paymentDetails: PaymentDetails? = null,
    val price: Price? = null
)

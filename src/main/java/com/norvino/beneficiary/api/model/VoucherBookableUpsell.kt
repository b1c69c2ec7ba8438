/*
 * Holds one bookable voucher upsell (experience, partner, date range, customer, payment and price)
 * as a kotlinx-serializable value.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class VoucherBookableUpsell(
    val experience: ExperienceRedeem,
    val partner: PartnerRedeem,
    @Contextual
    val date: LocalDate,
    val id: String,
    @Contextual
    val dateTo: LocalDate,
    val minimumBookingDuration: Int,
    val instantBooking: Boolean,
    @Contextual
    val customer: CustomerBillingAddress,
    val redirectUrl: String,
    @Contextual
    val paymentDetails: PaymentDetails,
    @Contextual
    val price: Price,
    val additionalRequirement: String? = null,
)

/*
 * Holds a bookable voucher with its experience, partner, date range, customer, product and
 * optional payment and price, mapped to fixed serialized field names.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contextual fields, including both LocalDate dates, need serializers registered in the
 * serializers module at runtime. The last four fields default to null, so their keys may be
 * absent, while any other missing key fails decoding.
 */
@Serializable
data class VoucherBookableSbxPlus(
    @SerialName("experience")
    val experience: ExperienceRedeem,
    @SerialName("partner")
    val partner: PartnerRedeem,
    @SerialName("date")
    @Contextual
    val date: LocalDate,
    @SerialName("id")
    val id: String,
    @SerialName("dateTo")
    @Contextual
    val dateTo: LocalDate,
    @SerialName("minimumBookingDuration")
    val minimumBookingDuration: Int,
    @SerialName("instantBooking")
    val instantBooking: Boolean,
    @SerialName("customer")
    @Contextual
    val customer: SbxPlusPerformBookingCustomer,
    @SerialName("product")
    @Contextual
    val product: ProductBookingSbxPlus,
    @SerialName("additionalRequirement")
    val additionalRequirement: String? = null,
    @SerialName("redirectUrl")
    val redirectUrl: String? = null,
    @SerialName("paymentDetails")
    @Contextual
    val paymentDetails: PaymentDetails? = null,
    @SerialName("price")
    @Contextual
    val price: Price? = null,
)

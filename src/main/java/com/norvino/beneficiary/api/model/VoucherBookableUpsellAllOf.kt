/*
 * Holds the data of a bookable voucher upsell as a kotlinx-serializable data class, with each
 * property tied to its JSON key through SerialName.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * Every property without a default must be present when decoding, while date and
 * additionalRequirement may be absent and then become null. LocalDate fields are marked
 * Contextual, so the Json instance needs a LocalDate serializer in its serializers module.
 */
@Serializable
data class VoucherBookableUpsellAllOf(
    
    @SerialName(value = "id")
    val id: String,
    /* Date at which this upsell is valid */
    @SerialName(value = "dateTo")
    val dateTo: @Contextual LocalDate,
    @SerialName(value = "minimumBookingDuration")
    val minimumBookingDuration: Int,
    @SerialName(value = "instantBooking")
    val instantBooking: Boolean,
    @SerialName(value = "customer")
    val customer: @Contextual CustomerBillingAddress,
    /* url to redirect the beneficiary to for payment procedures */
    @SerialName(value = "redirectUrl")
    val redirectUrl: String,
    @SerialName(value = "paymentDetails")
    val paymentDetails: @Contextual PaymentDetails,
    @SerialName(value = "price")
    val price: @Contextual Price,
    /* Date from which this upsell is valid. */
    @SerialName(value = "date")
    val date: @Contextual LocalDate? = null,
    @SerialName(value = "additionalRequirement")
    val additionalRequirement: String? = null
)

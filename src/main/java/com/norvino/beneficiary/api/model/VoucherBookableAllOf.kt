/*
 * Carries a voucher's booking fields as a serializable data class, mapping each property to a JSON
 * key through kotlinx.serialization.
 */
package com.norvino.beneficiary.api.model

import java.time.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, minimumBookingDuration, instantBooking or customer is missing, while
 * absent optional keys become null. kotlinx.serialization has no built-in LocalDate serializer, so
 * the Json format must register one contextually for date and dateTo.
 */
@Serializable
data class VoucherBookableAllOf(
    @SerialName(value = "id")
    val id: String,
    @SerialName(value = "minimumBookingDuration")
    val minimumBookingDuration: Int,
    @SerialName(value = "instantBooking")
    val instantBooking: Boolean,
    @SerialName(value = "customer")
    @Contextual
    val customer: Customer,

    @SerialName(value = "date")
    @Contextual
    val date: LocalDate? = null,
    @SerialName(value = "dateTo")
    @Contextual
    val dateTo: LocalDate? = null,

    @SerialName(value = "additionalRequirement")
    val additionalRequirement: String? = null,

    @SerialName(value = "redirectUrl")
    val redirectUrl: String? = null,
    @SerialName(value = "paymentDetails")
    @Contextual
    val paymentDetails: PaymentDetails? = null,
    @SerialName(value = "price")
    @Contextual
    val price: Price? = null,
)

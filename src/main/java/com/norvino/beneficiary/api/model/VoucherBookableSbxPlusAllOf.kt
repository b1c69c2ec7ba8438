/*
 * Holds one JSON object as an immutable kotlinx.serialization data class, mapping each property to
 * the key named in its SerialName. The first six properties must be present when decoding, while
 * the last five fall back to null when their keys are absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * Properties marked Contextual are resolved through the SerializersModule of the Json instance in
 * use, so the two LocalDate fields need a serializer registered there.
 */
@Serializable
data class VoucherBookableSbxPlusAllOf(
    @SerialName(value = "id") val id: String,
    @Contextual @SerialName(value = "dateTo") val dateTo: LocalDate,
    @SerialName(value = "minimumBookingDuration") val minimumBookingDuration: Int,
    @SerialName(value = "instantBooking") val instantBooking: Boolean,
    @Contextual @SerialName(value = "customer") val customer: SbxPlusPerformBookingCustomer,
    @Contextual @SerialName(value = "product") val product: ProductBookingSbxPlus,
    @Contextual @SerialName(value = "date") val date: LocalDate? = null,
    @SerialName(value = "additionalRequirement") val additionalRequirement: String? = null,
    @SerialName(value = "redirectUrl") val redirectUrl: String? = null,
    @Contextual @SerialName(value = "paymentDetails") val paymentDetails: PaymentDetails? = null,
    @Contextual @SerialName(value = "price") val price: Price? = null
)

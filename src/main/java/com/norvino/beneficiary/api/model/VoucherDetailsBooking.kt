package com.norvino.beneficiary.api.model

import org.threeten.bp.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the booking section of voucher details; keys follow the SerialName values, so renaming
 * properties leaves the wire format unchanged.
 */
@Serializable
data class VoucherDetailsBooking(
    @SerialName("experience")
    val experience: ExperienceRedeem,
    @SerialName("partner")
    val partner: PartnerRedeem,
    // Serialized through the serializer registered for OffsetDateTime in the format's serializers module
    @SerialName("date")
    @Contextual
    val date: OffsetDateTime,
)

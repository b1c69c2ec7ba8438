/*
 * Models a registered voucher's details for kotlinx.serialization: an id, a lifecycle status and
 * booking, redemption and invoicing flags are required, while every later field defaults to null
 * so payloads that omit them still decode.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * Decoding fails when id, status or any of the three flags is absent, since only those have no
 * default.
 */
@Serializable
data class VoucherDetailsRegistered(
    val id: String,
    val status: Status,
    val isBooked: Boolean,
    val isRedeemed: Boolean,
    val isInvoiced: Boolean,
    // Date fields are serialized through serializers registered in the serializers module.
    @Contextual val expirationDate: OffsetDateTime? = null,
    @Contextual val gracePeriodEndDate: OffsetDateTime? = null,
    val product: VoucherDetailsProduct? = null,
    val confirmationCode: String? = null,
    val bookingUrl: String? = null,
    val exchangeUrl: String? = null,
    val booking: VoucherDetailsBooking? = null,
) {
    @Serializable
    enum class Status(val value: String) {
        @SerialName("generate") GENERATE("generate"),
        @SerialName("activate") ACTIVATE("activate"),
        @SerialName("suspend") SUSPEND("suspend"),
        @SerialName("refund") REFUND("refund"),
        @SerialName("expire") EXPIRE("expire"),
        @SerialName("burn") BURN("burn")
    }
}

/*
 * Models how long a voucher stays valid: a kind tag plus an optional date or month count, each
 * left null when missing from the payload.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.LocalDate

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherValidity(
    @SerialName("type") val type: Type,
    @SerialName("date") @Contextual val date: LocalDate? = null,
    @SerialName("months") val months: Int? = null,
) {

    @Serializable
    enum class Type(val value: String) {
        @SerialName("date") DATE("date"),
        @SerialName("duration") DURATION("duration"),
        @SerialName("unlimited") UNLIMITED("unlimited"),
    }
}

/*
 * Models a booking result: confirmationCode must be present when decoding, while paymentUrl and
 * voucher are optional and fall back to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusPerformBookingResponse(
    @SerialName(value = "confirmationCode")
    val confirmationCode: String,

    @SerialName(value = "paymentUrl")
    val paymentUrl: String? = null,

    @SerialName(value = "voucher")
    val voucher: SbxPlusPerformBookingResponseVoucher? = null
)

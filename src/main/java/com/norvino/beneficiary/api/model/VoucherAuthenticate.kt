/*
 * Serializable voucher model: id, brand and country are required when decoding, while
 * confirmationCode may be absent and then becomes null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherAuthenticate(
    @SerialName("id")
    val id: String,
    @SerialName("brand")
    val brand: String,
    @SerialName("country")
    val country: String,
    @SerialName("confirmationCode")
    val confirmationCode: String? = null,
)

/*
 * Serializable voucher id; confirmationCode may be absent, defaulting to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class VoucherRegister(
    val id: String,
    val confirmationCode: String? = null
)

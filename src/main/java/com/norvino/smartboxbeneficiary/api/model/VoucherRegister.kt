package com.norvino.smartboxbeneficiary.api.model

/**
 * Only id is required; confirmationCode defaults to null.
 */
data class VoucherRegister(
    val id: String,
    val confirmationCode: String? = null
)

/*
 * Identifies a voucher by id, brand and country; confirmationCode stays null when omitted.
 */
package com.norvino.smartboxbeneficiary.api.model

data class VoucherAuthenticate(
    val id: String,
    val brand: String,
    val country: String,
    val confirmationCode: String? = null
)

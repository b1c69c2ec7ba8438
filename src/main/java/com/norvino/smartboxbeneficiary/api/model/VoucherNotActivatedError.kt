/*
 * Error payload holding a code and message for a not-activated voucher.
 */
package com.norvino.smartboxbeneficiary.api.model

data class VoucherNotActivatedError(
    val code: String,
    val message: String
)

/*
 * Carries the code and message of an already-registered voucher error; both are required.
 */
package com.norvino.smartboxbeneficiary.api.model

data class VoucherAlreadyRegisteredError(
    val code: String,
    val message: String
)

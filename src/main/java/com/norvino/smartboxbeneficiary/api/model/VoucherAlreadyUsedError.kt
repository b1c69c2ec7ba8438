/*
 * Pairs a code and message for a voucher-already-used error; neither may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class VoucherAlreadyUsedError(
    val code: String,
    val message: String
)

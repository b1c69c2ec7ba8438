/*
 * Pairs a required error code with its message; neither may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class VoucherBrandCountryError(
    val code: String,
    val message: String
)

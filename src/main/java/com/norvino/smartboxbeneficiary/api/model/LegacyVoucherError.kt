/*
 * Keeps an error's code and message together in one immutable value.
 */
package com.norvino.smartboxbeneficiary.api.model

data class LegacyVoucherError(
    val code: String,
    val message: String
)

/*
 * Pairs an error code with its message as a plain immutable value.
 */
package com.norvino.smartboxbeneficiary.api.model

data class InvalidVoucherError(
    val code: String,
    val message: String
)

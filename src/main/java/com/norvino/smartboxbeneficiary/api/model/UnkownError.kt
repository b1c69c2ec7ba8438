/*
 * Pairs a required error code with its message; data-class equality compares both fields.
 */
package com.norvino.smartboxbeneficiary.api.model

data class UnkownError(
    val code: String,
    val message: String
)

/*
 * Carries a required error code and message, both non-null strings.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BookingNotFoundError(
    val code: String,
    val message: String)

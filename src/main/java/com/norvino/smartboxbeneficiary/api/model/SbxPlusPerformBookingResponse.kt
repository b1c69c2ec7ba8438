/*
 * Booking result with a required confirmation code plus an optional payment URL and voucher.
 */
package com.norvino.smartboxbeneficiary.api.model

data class SbxPlusPerformBookingResponse (
    val confirmationCode: String,
    val paymentUrl: String? = null,
    val voucher: SbxPlusPerformBookingResponse_voucher? = null
)

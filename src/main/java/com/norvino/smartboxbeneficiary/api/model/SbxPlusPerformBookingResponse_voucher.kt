/*
 * Voucher nested in a booking response, carrying nothing but its id string.
 */
package com.norvino.smartboxbeneficiary.api.model

data class SbxPlusPerformBookingResponse_voucher (
    val id: String
)

/*
 * Serializable voucher record from a booking response, carrying only its id.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusPerformBookingResponseVoucher(
    val id: String
)

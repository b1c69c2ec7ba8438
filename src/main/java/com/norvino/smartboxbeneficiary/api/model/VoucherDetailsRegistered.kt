/*
 * Registered voucher with a required status, expiration value and booked, redeemed and invoiced
 * flags, plus optional product, links and booking.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class VoucherDetailsRegistered(
    val id: String,
    val status: Status,
    val expirationDate: g_2,
    val isBooked: Boolean,
    val isRedeemed: Boolean,
    val isInvoiced: Boolean,
    val gracePeriodEndDate: g_2? = null,
    val product: VoucherDetailsProduct? = null,
    val confirmationCode: String? = null,
    val bookingUrl: String? = null,
    val exchangeUrl: String? = null,
    val booking: VoucherDetailsBooking? = null
) {
    /**
     * Each constant holds its lowercase string in value, so name and value differ only in case.
     */
    enum class Status(val value: String) {
        GENERATE("generate"),
        ACTIVATE("activate"),
        SUSPEND("suspend"),
        REFUND("refund"),
        EXPIRE("expire"),
        BURN("burn")
    }
}

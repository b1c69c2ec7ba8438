/*
 * Holds a voucher's code, status, dates, state flags, URLs and linked product, booking and
 * upcoming activity. The nullable fields can be absent for a voucher.
 */
package com.norvino.beneficiary.data.entity

import activity.model.Activity2.UpcomingActivity

import app.voucher.VoucherProductEntity
import app.voucher3.Booking
import app.voucher3.VoucherStatus

import org.threeten.bp.LocalDateTime

data class VoucherEntity(
    val code: String,
    val confirmationCode: String?,
    val status: VoucherStatus,
    val expirationDate: LocalDateTime?,
    val gracePeriodEndDate: LocalDateTime?,
    val isBooked: Boolean,
    val isRedeemed: Boolean,
    val isInvoiced: Boolean,
    val bookingUrl: String?,
    val exchangeUrl: String?,
    val product: VoucherProductEntity?,
    val booking: Booking?,
    val upcomingActivity: UpcomingActivity?,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime?,
) {
    /**
     * An empty companion lets extension functions be declared on VoucherEntity.Companion and then
     * called as VoucherEntity.name().
     */
    companion object
}

package com.norvino.beneficiary.data.entity

import activity.model.Activity2.UpcomingActivity

import app.voucher.VoucherProductEntity
import app.voucher3.Booking
import app.voucher3.VoucherStatus

import time.Date2

data class VoucherEntity(
    val code: String,
    val confirmationCode: String?,
    val status: VoucherStatus,
    val expirationDate: Date2?,
    val gracePeriodEndDate: Date2?,
    val isBooked: Boolean,
    val isRedeemed: Boolean,
    val isInvoiced: Boolean,
    val bookingUrl: String?,
    val exchangeUrl: String?,
    val product: VoucherProductEntity?,
    val booking: Booking?,
    val upcomingActivity: UpcomingActivity?,
    val createdAt: Date2,
    val updatedAt: Date2?,
) {
    /**
     * Empty companion lets extension functions be declared on VoucherEntity.Companion.
     */
    companion object
}

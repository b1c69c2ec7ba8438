/*
 * Stores one booking per voucher as a Room row in the bookings table, holding its dates, status
 * and cancellation terms; the relation classes embed it to join vouchers and experiences.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.BoxBookingDetails
import com.norvino.beneficiary.data.vouchers.persistency.VoucherEntityLegacy
import org.threeten.bp.LocalDateTime

/**
 * The primary key voucherCode also references the voucher table's id, so each voucher has at most
 * one booking row.
 */
@Entity(tableName = "bookings", foreignKeys = [ForeignKey(entity = VoucherEntityLegacy::class, parentColumns = arrayOf("id"), childColumns = arrayOf("voucherCode"))])
data class BookingEntity(
    @PrimaryKey
    val voucherCode: String,
    val experienceId: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val status: BoxBookingDetails.Status?,
    val bookingRawStatus: String?,
    val isCancellable: Boolean?,
    val cancellationUntilDate: LocalDateTime?,
    val cancellationPolicyDays: Float?
)

/*
 * Defines the Room row for a booking stored on the device for a voucher, linking it to an
 * activity, an experience and the user, with dates, availability and payment details.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvino.beneficiary.data.user.models.UserInfo
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalPrice
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Leaving id at 0 lets Room assign a new key on insert; embedded UserInfo and LocalPrice fields
 * become columns of this same table.
 */
@Entity
data class LocalBookingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val voucherCode: String,
    val activityId: String,
    val experienceId: String,
    @Embedded
    val userInfo: UserInfo,
    val checkInDate: LocalDateTime?,
    val checkOutDate: LocalDateTime?,
    val instantBooking: Boolean?,
    val bookingAvailability: Map<LocalDate, DateAvailability>?,
    val duration: Int,
    val additionalRequirements: String,
    @Embedded
    val totalToPay: LocalPrice,
    val upsellPaymentUrl: String?,
    val selectedPaymentMethod: String?
)

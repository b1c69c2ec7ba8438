package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvino.beneficiary.data.user.models.UserInfo
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalPrice
import ye0.e_2
import ye0.f_2

/**
 * Room stores each booking as one row; the embedded user info and price spread their fields into
 * this table, and an id of 0 lets Room assign the next key on insert.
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
    val checkInDate: f_2?,
    val checkOutDate: f_2?,
    val instantBooking: Boolean?,
    val bookingAvailability: Map<e_2, DateAvailability>?,
    val duration: Int,
    val additionalRequirements: String,
    @Embedded
    val totalToPay: LocalPrice,
    val upsellPaymentUrl: String?,
    val selectedPaymentMethod: String?
)

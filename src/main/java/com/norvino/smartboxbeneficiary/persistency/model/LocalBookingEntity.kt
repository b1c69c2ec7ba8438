/*
 * Defines the Room table for a booking kept on the device, holding the voucher, activity and
 * experience ids, user info, stay choices and the amount to pay.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvino.smartboxbeneficiary.models.authentication.UserInfo
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import org.threeten.bp.f_2
import org.threeten.bp.g_2

@Entity
data class LocalBookingEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val voucherId: String,
    val activityId: String,
    val experienceId: String,
    val userInfo: UserInfo,
    val checkInDate: g_2?,
    val checkOutDate: g_2?,
    val instantBooking: Boolean?,
    val bookingAvailability: Map<f_2, DateAvailability>?,
    val duration: Int,
    val additionalRequirements: String,
    val totalToPay: LocalPrice,
    val upsellPaymentUrl: String?,
    val selectedPaymentMethod: String?
)

/*
 * Room row for a completed booking; relation classes join it to boxes and experiences.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvino.smartboxbeneficiary.state.states.BoxBookingDetails.BookingStatus
import org.threeten.bp.LocalDate

/**
 * An id of 0 lets Room generate the key on insert; end date and status may be null.
 */
@Entity(tableName = "completed_bookings")
data class CompletedBookingEntity(
        @PrimaryKey(autoGenerate = true) val id: Int = 0,
        val voucherId: String,
        val experienceId: String,
        val startDate: LocalDate,
        val endDate: LocalDate?,
        val status: BookingStatus?,
        val bookingRawStatus: String?
)

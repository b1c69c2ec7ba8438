package com.norvino.smartboxbeneficiary.persistency.model

/**
 * Holds a [BoxEntity] together with its completed booking and experience
 */
class BoxWithCompletedBooking {
    /**
     * Must be assigned before any read, or access throws.
     */
    lateinit var box: BoxEntity
    /**
     * Null when the box has no completed booking.
     */
    var completeBookingWithExperience: CompletedBookingWithExperience? = null
    override fun toString(): String {
        return "BoxWithCompletedBooking(voucher=$box, completeBookingWithExperience=$completeBookingWithExperience)"
    }
}

package com.norvino.smartboxbeneficiary.persistency.model

/**
 * Holds a [BoxWithProductAndUser] together with its completed booking and experience
 */
class BoxWithProductAndCompletedBooking {
    /**
     * Must be assigned before any read, or access throws.
     */
    lateinit var box: BoxWithProductAndUser
    /**
     * Null when the box has no completed booking.
     */
    var completeBookingWithExperience: CompletedBookingWithExperience? = null
    override fun toString(): String {
        return "BoxWithProductAndCompletedBooking(voucher=$box, completeBookingWithExperience=$completeBookingWithExperience)"
    }
}

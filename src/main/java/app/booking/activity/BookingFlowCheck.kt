/*
 * Declares a suspend predicate over a booking flow string that can be passed anywhere a plain
 * suspend function type is expected.
 */
package app.booking.activity

interface BookingFlowCheck : suspend (String) -> Boolean {
    override suspend fun invoke(bookingFlow: String): Boolean
}

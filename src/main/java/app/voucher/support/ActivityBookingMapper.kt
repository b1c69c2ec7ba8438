/*
 * Derives booking figures from a CurrentActivityBooking: availabilityStatus folds the per-day
 * statuses across the stay into one DateAvailability status, and remainingDays counts how many
 * selected days go beyond the booking duration.
 */
package app.voucher.support

import activity.model2.ActivityAvailabilityItem
import app.state.CurrentActivityBooking
import app.util.daysBetween
import app.util.letIfAllNotNull2
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability
import kotlin.math.max

fun CurrentActivityBooking.availabilityStatus(): DateAvailability.Status? {
    return letIfAllNotNull2(selectedDate, bookingAvailability) { start, availabilities ->
        val end = checkOutDate
        // Without a check-out date or duration the range is empty and the result is UNAVAILABLE.
        val days = end?.let { start.daysBetween(it) } ?: bookingDuration ?: -1
        // With days = 3 this gives start, start+1 and start+2.
        val dates = (0 until days).map { start.plusDays(it.toLong()) }
        val statuses = dates.map {
            // A day not in the availability list yields null, and null entries match none of the
            // branches below.
            availabilities.find { item -> it == item.date }?.status
        }
        when {
            // Unavailable beats Provisional, which beats Available, so [Available, null] gives
            // AVAILABLE and [Available, Provisional] gives PROVISIONAL.
            statuses.contains(ActivityAvailabilityItem.Status.Unavailable) ->
                DateAvailability.Status.UNAVAILABLE

            statuses.contains(ActivityAvailabilityItem.Status.Provisional) ->
                DateAvailability.Status.PROVISIONAL

            statuses.contains(ActivityAvailabilityItem.Status.Available) ->
                DateAvailability.Status.AVAILABLE

            else -> DateAvailability.Status.UNAVAILABLE
        }
    }
}

fun CurrentActivityBooking.remainingDays(): Int {
    val start = selectedDate
    val end = checkOutDate
    return if (start == null || end == null) {
        0
    } else {
        val selectedDays = start.daysBetween(end)
        // With 5 selected days and a duration of 3 this returns 2; a null duration counts as 0,
        // and negative results clamp to 0.
        max(selectedDays - (bookingDuration ?: 0), 0)
    }
}

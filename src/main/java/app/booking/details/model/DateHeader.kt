package app.booking.details.model

import app.availability.ServiceSlot
import app.place.DateRange

/**
 * Header of the booking details: the selected dates, their formatted text and the availability
 * status of those dates.
 */
data class DateHeader(
    val date: DateRange?,
    val formattedDate: String?,
    val availabilityStatus: ServiceSlot?
)

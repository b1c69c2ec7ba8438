package calendar

import app.place.Price2
import org.threeten.bp.LocalDate

/**
 * One day of the partner calendar: its date, whether it can be booked and its price.
 */
data class CalendarItem(
    val date: LocalDate,
    val isBookable: Boolean,
    val price: Price2,
)

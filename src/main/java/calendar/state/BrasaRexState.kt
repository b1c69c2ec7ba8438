package calendar.state

import app.place.DateRange

/**
 * includedNights stays null until known; melveTo defaults to zero, so no extra night is
 * counted before one is chosen.
 */
data class BrasaRexState(
    val selectedDateRange: DateRange? = null,
    val includedNights: Int? = null,
    val melveTo: Int = 0
)

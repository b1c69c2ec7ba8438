/*
 * Wraps the booking search criteria for the activity list, which default to a default-constructed
 * BookingSearchCriteria.
 */
package app.activitylist

import app.search2.BookingSearchCriteria

internal data class ActivityListSearchInputs(
    val searchCriteria: BookingSearchCriteria = BookingSearchCriteria(),
)

/*
 * Delegates straight to the repository's search summary, with no voucher lookup or error mapping
 * of its own.
 */
package app.booking.activity

import activity.model.Activity2
import app.util.ResultState
import booking.list.BookingRepository

class SelectedActivityFacade(
    private val bookingActivitiesRepository: BookingRepository,
) {

    suspend operator fun invoke(): ResultState<Activity2.DetailedActivity> {
        return bookingActivitiesRepository.fetchSearchSummary()
    }
}

package booking3

import activity.model.Activity2
import app.util.ResultState
import booking.list.BookingRepository

class ActivitiesMapUseCase(
    private val bookingActivitiesRepository: BookingRepository
) {
    /**
     * Saves activities as Map activity
     *
     * [activities] list of activities to save.
     * @return a  [ResultState] indicating the saved activities result
     */
    suspend fun bookActivities(activities: List<Activity2.MapActivity>): ResultState<Unit> {
        // Delegates directly, so the repository's ResultState, success or failure, is returned
        // unchanged.
        return bookingActivitiesRepository.saveActivities(activities)
    }
}

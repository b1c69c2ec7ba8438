/*
 * Passes a detailed activity to the repository to save as the booking result.
 */
package booking.list

import activity.model.Activity2

class SaveActivityUseCase(
    private val activityRepository: BookingRepository
) {

    operator fun invoke(activity: Activity2.DetailedActivity) {
        activityRepository.saveBookingResult(activity)
    }
}

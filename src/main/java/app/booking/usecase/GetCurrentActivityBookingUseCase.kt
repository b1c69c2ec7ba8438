/*
 * Builds a CurrentActivityBooking from the selected activity and the checkout's date range,
 * narrowing the activity's availability to that range. Steps run in order: activity lookup,
 * checkout lookup, then filtering. Any exception thrown along the way yields null instead of a
 * booking.
 */
package app.booking.usecase

import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.state.CurrentActivityBooking
import app.util.ResultState
import checkout4.GetCheckoutDetailsUseCase

class GetCurrentActivityBookingUseCase(
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val getBookingCheckoutDataUseCase: GetCheckoutDetailsUseCase,
    private val activityDetailsHelper: ActivityDetailsHelper,
) {
    /**
     * Still returns a booking when a lookup fails; the missing fields are null, and availability
     * is filtered from an empty list.
     */
    suspend operator fun invoke(): CurrentActivityBooking? {
        return try {
            // Get selected activity
            val detailedActivity = when (val result = getSelectedDetailedActivityUseCase()) {
                is ResultState.Success -> result.data
                is ResultState.Error -> null
            }

            // Get selected date range
            val checkoutDetails = getBookingCheckoutDataUseCase()
            // A null checkout leaves the range null, so selectedDate and checkOutDate become null
            // and the helper gets no range.
            val bookingDateRange = checkoutDetails?.bookingDateRange

            // Filter availability
            val availability = activityDetailsHelper.filterAvailability(
                dateRange = bookingDateRange,
                availability = detailedActivity?.availability?.items.orEmpty(),
            )

            // Map to the current booking
            CurrentActivityBooking(
                activityId = detailedActivity?.id,
                selectedDate = bookingDateRange?.start,
                checkOutDate = bookingDateRange?.end,
                bookingAvailability = availability,
                bookingDuration = detailedActivity?.duration,
                activityPrice = detailedActivity?.price,
            )
        } catch (e: Exception) {
            null
        }
    }
}

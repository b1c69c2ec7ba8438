/*
 * Returns the repository's current search id as a success. When no id is stored, it returns an
 * error converted from ActivityNotSelectedException.
 */
package app.booking.activity

import app.util.ResultState
import app.util.toDomainError
import booking.list.BookingRepository
import com.norvino.beneficiary.domain.exceptions.ActivityNotSelectedException

class GetSelectedActivityIdUseCase(
    private val bookingActivitiesRepository: BookingRepository,
) {

    suspend operator fun invoke(): ResultState<String> {
        val activityId = bookingActivitiesRepository.getCurrentSearchId()
        // A null id is the only failure case here, and the exception is converted into the error
        // rather than thrown.
        return if (activityId != null) ResultState.Success(activityId)
        else ResultState.Error(reason = ActivityNotSelectedException().toDomainError())
    }
}

/*
 * Saves the user's choices by passing the selected filters, sort and Tripadvisor values, and the
 * activity type's string, straight to the repository's applyFilters; nulls are passed through
 * unchanged.
 */
package booking.filters2

import app.booking.filter.BookingActivitySelectedFilter
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType

class SaveBookingFiltersUseCase(
    private val bookingFiltersRepository: BookingRepository
) {
    suspend fun saveFilters(filters: List<BookingActivitySelectedFilter>?,
                            sort: String?,
                            tripAdvisor: String?,
                            activityType: ActivityType) = bookingFiltersRepository.applyFilters(
        filters, sort, tripAdvisor, activityType.type
    )
}

/*
 * Refreshing only clears the filters stored in the repository.
 */
package booking.filters2

class RefreshBookingFiltersUseCase(
    private val bookingFiltersRepository: BookingRepository
) {
    suspend fun refresh() {
        bookingFiltersRepository.clearFilters()
    }

}

/*
 * Exposes BookingRepository.clearCache as a single suspending use-case step.
 */
package booking.list

class ClearBookingUseCase(
    private val repository: BookingRepository
) {
    suspend fun execute() {
        repository.clearCache()
    }
}

/*
 * Stores the given correlation ID as the repository's search ID.
 */
package booking.list

class CorrelationClearUseCase(
    private val repository: BookingRepository
) {
    operator fun invoke(correlationId: String) {
        repository.saveSearchId(correlationId)
    }
}

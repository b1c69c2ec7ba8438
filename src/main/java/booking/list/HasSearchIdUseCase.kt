/*
 * Reports whether the booking repository currently holds a search ID.
 */
package booking.list

class HasSearchIdUseCase(
    private val repository: BookingRepository
) {
    operator fun invoke(): Boolean = repository.hasSearchId()
}

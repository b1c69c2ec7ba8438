/*
 * Exposes repository clearing as a use case, delegating directly without suspension.
 */
package favorites.repository

class ClearBookingFavoritesUseCase(private val repository: BookingFavoritesRepository) {

    fun clear() = repository.clear()
}

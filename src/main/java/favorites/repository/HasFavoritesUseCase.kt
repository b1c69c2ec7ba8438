/*
 * Suspending wrapper that reports whether the repository holds any favorites.
 */
package favorites.repository

class HasFavoritesUseCase(private val repository: BookingFavoritesRepository) {

    suspend fun hasFavorites() = repository.hasFavorites()
}

/*
 * Suspending wrapper that returns the repository's favorite flag state unchanged.
 */
package favorites.repository

class GetFavoriteFlagUseCase(private val repository: BookingFavoritesRepository) {

    suspend fun isFavoriteFlagSet(): Boolean = repository.isFavoriteFlagSet()
}

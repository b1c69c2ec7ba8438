/*
 * Suspending wrapper that returns the repository's boolean and string status pair as is.
 */
package favorites.repository

class GetFavoriteStatusUseCase(
    private val repository: BookingFavoritesRepository
) {

    suspend fun getFavoriteStatus() = repository.getFavoriteStatus()
}

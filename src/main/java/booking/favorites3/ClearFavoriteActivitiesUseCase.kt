/*
 * Clears stored favorite activities by calling the repository directly, with no voucher or product
 * lookup.
 */
package booking.favorites3

class ClearFavoriteActivitiesUseCase(
    private val favoriteActivityRepository: BookingFavoriteActivityRepository,
) {

    suspend operator fun invoke() {
        favoriteActivityRepository.clearFavoriteActivities()
    }
}

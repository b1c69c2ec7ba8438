package booking.favorites3

import app.vouchers.VouchersRepository

/**
 * Use case to check if an activity is marked as favorite for the selected voucher's product.
 */
class IsActivityInBookingFavoritesUseCase(
    private val bookingFavoritesRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository
) {

    /**
     * Favorites are looked up per product of the selected voucher, not per user.
     */
    suspend operator fun invoke(activityId: String): Boolean {
        // Without a selected voucher or product id, the activity reports as not favorite instead
        // of failing.
        val productId =  vouchersRepository.getSelectedVoucher()?.product?.id ?: return false
        return bookingFavoritesRepository.isActivityFavorite(productId, activityId)
    }
}

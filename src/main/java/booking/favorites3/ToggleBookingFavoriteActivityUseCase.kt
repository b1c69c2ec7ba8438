/*
 * Flips an activity's favorite state for the selected voucher's product by reading the current
 * state first, then calling remove or add.
 */
package booking.favorites3

import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException

/**
 * UseCase that toggles favorite activity.
 */
class ToggleBookingFavoriteActivityUseCase(
    private val bookingFavoritesRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository
) {

    suspend operator fun invoke(activityId: String): ResultState<Unit> {

        // Unlike the boolean check use case, a missing voucher or product is reported here as an
        // error rather than false.
        val voucher = vouchersRepository.getSelectedVoucher() ?: return ResultState.Error(
            reason = VoucherNotSelectedException().toDomainError()
        )

        val productId = voucher.product?.id ?: return ResultState.Error(
            reason = VoucherNotSelectedException().toDomainError()
        )

        // A true result leads to removeFavoriteActivity and false to addFavoriteActivity; the
        // chosen call's ResultState is returned unchanged.
        val isFavorite = bookingFavoritesRepository.isActivityFavorite(productId, activityId)

        return if (isFavorite) {
            bookingFavoritesRepository.removeFavoriteActivity(productId, activityId)
        } else {
            bookingFavoritesRepository.addFavoriteActivity(productId, activityId)
        }
    }
}

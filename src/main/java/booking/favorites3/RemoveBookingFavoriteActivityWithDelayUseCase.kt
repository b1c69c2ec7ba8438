/*
 * Resolves the selected voucher's product id, then passes it with the activity id and a fixed
 * delay to the repository's delayed favorite setter, returning that call's result.
 */
package booking.favorites3

import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException

class RemoveBookingFavoriteActivityWithDelayUseCase(
    private val bookingFavoritesRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository
) {

    suspend operator fun invoke(activityId: String): ResultState<Unit> {

        // A missing voucher and a voucher without a product both produce the same
        // VoucherNotSelectedException error, so callers cannot tell these cases apart.
        val voucher = vouchersRepository.getSelectedVoucher() ?: return ResultState.Error(
            reason = VoucherNotSelectedException().toDomainError()
        )

        val productId = voucher.product?.id ?: return ResultState.Error(
            reason = VoucherNotSelectedException().toDomainError()
        )

        // The delay of 5000 is passed to the repository unchanged.
        return bookingFavoritesRepository.setFavoriteActivityWithDelay(
            productId = productId,
            activityId = activityId,
            delayDuration = 5000L
        )

    }
}

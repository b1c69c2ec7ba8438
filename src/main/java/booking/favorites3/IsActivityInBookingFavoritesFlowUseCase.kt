/*
 * Resolves the selected voucher's product id and streams whether the given activity is a favorite
 * for that product.
 */
package booking.favorites3

import app.vouchers.VouchersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IsActivityInBookingFavoritesFlowUseCase(
    private val bookingFavoriteActivityRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository,
) {

    suspend operator fun invoke(activityId: String): Flow<Boolean> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return flow {  }

        val productId: String = selectedVoucher.product?.id
            ?: return flow {  }

        return bookingFavoriteActivityRepository.fetchActivityFavoriteStatus(productId, activityId)
    }
}

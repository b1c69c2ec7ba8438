/*
 * Finds the selected voucher's product, fetches remote config for Tripadvisor images, and returns
 * a stream of full favorite activities for that product.
 */
package booking.favorites3

import activity.model.Activity2.FavoriteActivity
import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import kotlinx.coroutines.flow.Flow

class GetBookingFavoriteDetailedActivitiesFlowUseCase(
    private val bookingFavoriteActivityRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository,
    private val bookingActivitiesRepository: BookingRepository,
) {

    suspend operator fun invoke(): ResultState<Flow<List<FavoriteActivity>>> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        // Failing here returns before any remote config request is made.
        val productId: String = selectedVoucher.product?.id
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        // The fetched config is passed on as the nullable images argument, so the repository
        // receives whatever value this call returns, including null.
        val tripadvisorImages = bookingActivitiesRepository.fetchRemoteConfig()

        return bookingFavoriteActivityRepository.getDetailedFavoriteActivities(productId, tripadvisorImages)
    }
}

/*
 * Finds the selected voucher's product id and returns the repository's Boolean stream telling
 * whether that product has any favorite activities.
 */
package booking.favorites3

import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import kotlinx.coroutines.flow.Flow

class HasAnyBookingFavoriteActivitiesUseCase(
    private val bookingFavoriteActivityRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository,
) {

    suspend operator fun invoke(): ResultState<Flow<Boolean>> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        // A voucher with no product id yields the same VoucherNotSelectedException domain error as
        // having no voucher, and the repository is never queried.
        val productId: String = selectedVoucher.product?.id
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        return bookingFavoriteActivityRepository.hasFavoriteActivities(productId)
    }
}

/*
 * Resolves the product of the currently selected voucher and hands back the repository's
 * observable stream of favorite activity ids for it.
 */
package booking.favorites3

import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import kotlinx.coroutines.flow.Flow

class GetBookingFavoriteActivitiesFlowUseCase(
    private val bookingFavoriteActivityRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository,
) {

    suspend operator fun invoke(): ResultState<Flow<List<String>>> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        // A voucher with a null product or null product id fails with the same error as having no
        // voucher, so callers cannot tell the two apart.
        val productId: String = selectedVoucher.product?.id
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        return bookingFavoriteActivityRepository.getFavoriteActivityIds(productId)
    }
}

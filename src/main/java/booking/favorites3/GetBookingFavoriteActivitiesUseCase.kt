/*
 * One-shot counterpart of the flow use case: it finds the selected voucher's product id and loads
 * that product's current favorite ids once.
 */
package booking.favorites3

import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException

class GetBookingFavoriteActivitiesUseCase(
    private val bookingFavoriteActivityRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository,
) {

    suspend operator fun invoke(): ResultState<List<String>> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        // Both the missing-voucher and missing-product cases return VoucherNotSelectedException as
        // a domain error before the repository is called.
        val productId: String = selectedVoucher.product?.id
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        return bookingFavoriteActivityRepository.loadFavoriteActivityIds(productId)
    }
}

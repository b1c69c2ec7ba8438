/*
 * Fetches ratings for the product of the currently selected voucher. A missing voucher and a
 * voucher without a product id each produce their own error result; otherwise the repository's
 * result is returned unchanged.
 */
package app.booking.activity

import app.place.ActivityRating
import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException

class GetSelectedActivityRatingsUseCase(
    private val bookingActivitiesRepository: BookingRepository,
    private val vouchersRepository: VouchersRepository,
) {

    suspend operator fun invoke(): ResultState<List<ActivityRating>> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())
        return selectedVoucher.product?.id?.let {
            // The return inside the inline let leaves invoke at once, so the fallback error below
            // runs only when the product or its id is null.
            return bookingActivitiesRepository.fetchProductTypes(it)
        } ?: ResultState.Error(reason = VoucherProductNotFoundException().toDomainError())
    }
}

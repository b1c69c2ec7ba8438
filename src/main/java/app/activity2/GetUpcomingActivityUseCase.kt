/*
 * Fetches the upcoming activity for the selected voucher by passing that voucher's code to the
 * booking repository and returning its result unchanged.
 */
package app.activity2

import activity.model.Activity2
import booking.list.BookingRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository

class GetUpcomingActivityUseCase(
    private val bookingActivitiesRepository: BookingRepository,
    private val vouchersRepository: VouchersRepository,
) {
    suspend operator fun invoke(): ResultState<Activity2.UpcomingActivity> {
        // No selected voucher, or one with a null code, returns an Error before any booking call.
        val voucherCode = vouchersRepository.getSelectedVoucher()?.code
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())
        return bookingActivitiesRepository.fetchVoucher(voucherId = voucherCode)
    }
}

package app.booking.activity

import activity.model.Activity2
import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import voucher2.VoucherRepository

/**
 * Gets the details of the selected voucher's product, passing along the date
 * taken from the voucher's validity for that product.
 */
class GetSelectedActivityUseCase(
    private val bookingActivitiesRepository: BookingRepository,
    private val vouchersRepository: VouchersRepository,
    private val bookingSearchRepository: VoucherRepository,
) {

    /**
     * Every exception, including the not-selected and not-found errors thrown here, is turned into
     * a ResultState.Error.
     */
    suspend operator fun invoke(): ResultState<Activity2.DetailedActivity> {
        return try {
            val selectedVoucher = vouchersRepository.getSelectedVoucher() ?: throw VoucherNotSelectedException()
            val productId = selectedVoucher.product?.id ?: throw VoucherProductNotFoundException()
            // Without selected dates the voucher's own expiry is the end of its validity.
            val validity = bookingSearchRepository.getVoucherValidity(selectedVoucher.code, productId)?.end
                ?: selectedVoucher.expirationDate!!.toLocalDate()

            // The last argument is always false at this call.
            bookingActivitiesRepository.fetchBedBankBooking(productId, selectedVoucher.code, validity, false)
        } catch (e: Exception) {
            ResultState.Error(reason = e.toDomainError())
        }
    }
}

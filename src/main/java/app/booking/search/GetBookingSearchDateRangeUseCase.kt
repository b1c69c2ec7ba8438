/*
 * Resolves the offer date range of the selected voucher, giving null if none is selected, it lacks
 * a product id, or nullIfInvalid rejects the range.
 */
package app.booking.search

import app.place.DateRange
import app.util.nullIfInvalid
import app.vouchers.VouchersRepository
import voucher2.VoucherRepository
import kotlinx.coroutines.flow.first

class GetBookingSearchDateRangeUseCase(
  private val vouchersRepository: VouchersRepository,
  private val bookingSearchRepository: VoucherRepository
) {
  suspend operator fun invoke(): DateRange? =
    vouchersRepository.getSelectedVoucher()?.let { voucher ->
      val productId = voucher.product?.id ?: return@let null
      // Only the first emission is read.
      bookingSearchRepository.fetchVoucherOfferDetails(voucher.code, productId).first()?.dateRange?.nullIfInvalid()
    }
}

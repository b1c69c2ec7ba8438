/*
 * Wraps the selected voucher's offer date range in a ResultState: an error when no voucher is
 * selected or it has no product id, otherwise a success holding a Flow of its ranges.
 */
package app.booking.search

import app.util.ResultState
import app.util.nullIfInvalid
import app.util.toDomainError
import app.place.DateRange
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import voucher2.VoucherRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRelevantDateRangeFlowUseCase(
  private val repository: VoucherRepository,
  private val vouchersRepository: VouchersRepository
) {

  suspend operator fun invoke(): ResultState<Flow<DateRange?>> {
    val voucher = vouchersRepository.getSelectedVoucher()
      ?: return ResultState.Error(
        reason = VoucherNotSelectedException().toDomainError()
      )

    val productId = voucher.product?.id ?: return ResultState.Error(
      reason = VoucherProductNotFoundException().toDomainError()
    )

    // Each emitted offer details maps to its range passed through nullIfInvalid, or to null when
    // it has none.
    val dateRange = repository.fetchVoucherOfferDetails(voucher.code, productId)
      .map { it.dateRange?.nullIfInvalid() }

    return ResultState.Success(data = dateRange)
  }
}

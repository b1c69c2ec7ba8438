package app.booking.search

import app.search2.BookingSearchCriteria
import app.util.nullIfInvalid
import voucher2.VoucherRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * **Allows to retrieve the most relevant booking search criteria for the passed voucher**
 *
 * @property repository VoucherRepository
 */
class GetRelevantBookingSearchCriteriaUseCase(
  private val repository: VoucherRepository
) {
  /**
   * The flow mirrors the repository flow; only the date range is cleaned, other criteria pass
   * through unchanged.
   */
  suspend operator fun invoke(
    voucherId: String,
    productId: String
  ): Flow<BookingSearchCriteria> =
    repository.fetchVoucherOfferDetails(voucherId, productId)
      .map { offerDetails ->
        offerDetails.dateRange?.let {
          // An invalid date range becomes null instead of being passed on.
          offerDetails.copy(
            dateRange = it.nullIfInvalid()
          )
        } ?: offerDetails
      }
}

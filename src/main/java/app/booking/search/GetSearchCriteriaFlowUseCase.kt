/*
 * Builds a stream of booking search criteria for the selected voucher by combining the search id
 * stream with the voucher offer stream, then adding the filters, sort token and session id read
 * from the filters repository on each emission. With no selected voucher, or a voucher whose
 * product has no id, an empty flow is returned. Unknown locations and invalid or unspecified date
 * ranges are cleared. Consecutive equal criteria are suppressed.
 */
package app.booking.search

import app.search2.BookingSearchCriteria
import app.sort.ProductSortOption
import app.util.nullIfInvalid
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import voucher2.VoucherRepository

class GetSearchCriteriaFlowUseCase constructor(
    private val bookingSearchRepository: VoucherRepository,
    private val activitiesRepository: BookingRepository,
    private val filtersRepository: booking.filters2.BookingRepository,
    private val vouchersRepository: VouchersRepository
) {

    suspend operator fun invoke(): Flow<BookingSearchCriteria> {
        //No Voucher Found
        val voucher = vouchersRepository.getSelectedVoucher()
            ?: return flow {  }

        //A voucher must have a product or we can't get the correct data
        val productId = voucher.product?.id
            ?: return flow {  }

        // The search id value is ignored; its emissions only trigger a rebuild, so filters, sort
        // and session id are re-read whenever either stream emits.
        return combine(
            activitiesRepository.observeSearchId(),
            bookingSearchRepository.fetchVoucherOffer(voucher.code, productId)
        ) { _, b ->

            //Build search criteria
            val filters = filtersRepository.fetchFilters()
            // With no stored token, the id of the default sort option is used.
            val sort = filtersRepository.fetchToken() ?: ProductSortOption.getDefault().id
            val tripAdvisor = filtersRepository.fetchSessionId()
            // A null offer still yields criteria, carrying only filters, sort and tripAdvisor.
            b?.copy(
                location = b.location?.takeUnless { it.isUnknown },
                dateRange = b.dateRange?.nullIfInvalid()?.takeUnless { it.isUnspecified },
                filters = filters,
                sort = sort,
                tripAdvisor = tripAdvisor
            ) ?: BookingSearchCriteria(
                location = null, dateRange = null, filters = filters, sort = sort, tripAdvisor = tripAdvisor
            )
        }.distinctUntilChanged()
    }
}

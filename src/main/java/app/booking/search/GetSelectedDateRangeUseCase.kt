package app.booking.search

import api.errors.DetailedError
import api.errors.DetailedError.Type.APP
import app.booking.activity.SelectedActivityFacade
import app.place.DateRange
import app.util.ResultState
import app.util.isFalse
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import logging.LogNonFatal
import voucher.search.SaveVoucherDateUseCase
import voucher2.VoucherRepository
import ye0.e_2

/**
 * Resolves the date range offered for the selected voucher, narrowed to the selected activity's
 * duration when it has no extra nights.
 */
class GetSelectedDateRangeUseCase(
    private val repository: VoucherRepository,
    private val vouchersRepository: VouchersRepository,
    private val nonFatalUseCase: LogNonFatal,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val setDatesSearchCriteriaUseCase: SaveVoucherDateUseCase,
) {
    /**
     * Fails only when no voucher or no product id is selected; a null range in Success means no
     * usable dates.
     */
    suspend operator fun invoke(): ResultState<DateRange?> {
        val allVouchers = vouchersRepository.getSelectedVoucher()

        if (allVouchers == null) {
            nonFatalUseCase(
                DetailedError(
                    type = APP,
                    null,
                    message = "No Voucher Selected",
                    details = "Requested the selected voucher but non was found",
                ),
            )
            return ResultState.Error(
                errorMessage = toDomainError(VoucherNotSelectedException()),
            )
        }

        val product = allVouchers.product?.id

        if (product == null) {
            nonFatalUseCase(
                DetailedError(
                    type = APP,
                    null,
                    message = "No Voucher Product Found",
                    details = "Requested the 'Product' for the selected voucher but non was found",
                ),
            )
            return ResultState.Error(
                errorMessage = toDomainError(VoucherProductNotFoundException()),
            )
        }

        // An activity lookup error is not fatal: the voucher validity range is used unchanged.
        val selectedActivity = when (val result = getSelectedDetailedActivityUseCase()) {
            is ResultState.Error -> null
            is ResultState.Success -> result.data
        }

        var selectedDateRange =
            repository.getVoucherValidity(code = allVouchers.code, product = product)

        // Without validity dates or an activity there is nothing to narrow, and search criteria
        // are not saved.
        if (selectedDateRange != null && selectedActivity != null) {
            if (selectedActivity.hasMelveTo.isFalse()) {
                val start = selectedDateRange.start
                // End is recomputed from start plus the activity duration, so the original
                // validity end is dropped.
                val end = selectedDateRange.start.B0(selectedActivity.duration.toLong())
                selectedDateRange = selectedDateRange.copy(start = start, end = end)
                // Saved before the past-date filter, so a narrowed range may be stored even if it
                // is later returned as null.
                setDatesSearchCriteriaUseCase(selectedDateRange)
            }
        }

        return ResultState.Success(data = selectedDateRange.filterValidDateRange())
    }

    /**
     * A range is dropped entirely when either bound compares past the current value from e_2.q0(),
     * rather than being clipped.
     */
    private fun DateRange?.filterValidDateRange(): DateRange? {
        if (this == null) return null
        val isStartDateLowerThanToday = start.J(e_2.q0())
        val isEndDateLowerThanToday = end.J(e_2.q0())

        return when {
            isStartDateLowerThanToday || isEndDateLowerThanToday -> null

            else -> this
        }
    }
}

/*
 * Resolves the date range to offer for the currently selected voucher. A missing voucher or
 * product id is logged as a non-fatal error and returned as a domain error before any date lookup
 * happens. Otherwise the repository supplies the voucher's validity for that product. When an
 * activity is selected and hasMelveTo is false, the range is shortened to the activity's duration
 * and saved as search criteria. The result is finally filtered so that ranges reaching into the
 * past become null.
 */
package app.booking.search

import api.errors.DetailedError
import api.errors.DetailedError.ErrorType.APP
import app.booking.activity.SelectedActivityFacade
import app.place.DateRange
import app.util.ResultState
import app.util.isFalse
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import callback.LogNonFatal
import voucher.search.SaveVoucherDateUseCase
import voucher2.VoucherRepository
import org.threeten.bp.LocalDate

class GetSelectedDateRangeUseCase(
    private val repository: VoucherRepository,
    private val vouchersRepository: VouchersRepository,
    private val nonFatalUseCase: LogNonFatal,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val setDatesSearchCriteriaUseCase: SaveVoucherDateUseCase,
) {
    suspend operator fun invoke(): ResultState<DateRange?> {
        val allVouchers = vouchersRepository.getSelectedVoucher()

        if (allVouchers == null) {
            nonFatalUseCase(
                DetailedError(
                    errorType = APP,
                    null,
                    title = "No Voucher Selected",
                    message = "Requested the selected voucher but non was found",
                ),
            )
            return ResultState.Error(
                reason = VoucherNotSelectedException().toDomainError(),
            )
        }

        // A voucher without a product, or a product without an id, both end up on the error path
        // below.
        val product = allVouchers.product?.id

        if (product == null) {
            nonFatalUseCase(
                DetailedError(
                    errorType = APP,
                    null,
                    title = "No Voucher Product Found",
                    message = "Requested the 'Product' for the selected voucher but non was found",
                ),
            )
            return ResultState.Error(
                reason = VoucherProductNotFoundException().toDomainError(),
            )
        }

        // A failed activity lookup is not treated as an error; it only skips the duration
        // adjustment further down.
        val selectedActivity = when (val result = getSelectedDetailedActivityUseCase()) {
            is ResultState.Error -> null
            is ResultState.Success -> result.data
        }

        var selectedDateRange =
            repository.getVoucherValidity(voucherId = allVouchers.code, productId = product)

        if (selectedDateRange != null && selectedActivity != null) {
            // The adjustment needs both a validity range and an activity; if either is null, the
            // repository's range is kept as it is.
            if (selectedActivity.hasMelveTo.isFalse()) {
                val start = selectedDateRange.start
                // The end is rebuilt from the start, so day D with a duration of 3 becomes D to
                // D+3, replacing the repository's end whether that end was earlier or later.
                val end = selectedDateRange.start.plusDays(selectedActivity.duration.toLong())
                selectedDateRange = selectedDateRange.copy(start = start, end = end)
                // Only an adjusted range is saved here; an unadjusted range is returned without
                // being persisted, and it is saved even if the filter below then discards it.
                setDatesSearchCriteriaUseCase(selectedDateRange)
            }
        }

        // A null range from the repository, or one with a bound before today, gives Success with
        // null data rather than an Error.
        return ResultState.Success(data = selectedDateRange.filterValidDateRange())
    }

    /**
     * A range is dropped entirely when either bound is before today, rather than being clipped.
     */
    private fun DateRange?.filterValidDateRange(): DateRange? {
        if (this == null) return null
        // LocalDate.now() uses the system default zone, and a bound equal to today is not before
        // it, so a range starting today is kept.
        val isStartDateLowerThanToday = start.isBefore(LocalDate.now())
        val isEndDateLowerThanToday = end.isBefore(LocalDate.now())

        return when {
            isStartDateLowerThanToday || isEndDateLowerThanToday -> null

            else -> this
        }
    }
}

/*
 * Returns the selected voucher's date range as a flow wrapped in ResultState. A missing voucher or
 * product id is logged as non-fatal and returned as an Error before any flow is built. Otherwise
 * each range from the voucher details may be reshaped by the selected activity, saved, and then
 * dropped if it lies partly in the past. The activity is looked up once per invoke, so each
 * emission uses the activity read at that call.
 */
package app.booking.search

import api.errors.DetailedError
import app.booking.activity.SelectedActivityFacade
import app.place.DateRange
import app.util.ResultState
import app.util.isFalse
import app.util.toDomainError
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import callback.LogNonFatal
import voucher.search.SaveVoucherDateUseCase
import voucher2.VoucherRepository

class GetSelectedDateRangeFlowUseCase constructor(
    private val repository: VoucherRepository,
    private val vouchersRepository: VouchersRepository,
    private val nonFatalUseCase: LogNonFatal,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val setDatesSearchCriteriaUseCase: SaveVoucherDateUseCase
) {

    // Drops a range that starts or ends before today
    private fun filterDateRange(dateRange: DateRange?): DateRange? {
        if (dateRange == null) {
            return null
        }
        // isBefore is strict, so a range ending today is kept. If today is day 10, a range from
        // day 9 to day 12 becomes null because its start has passed.
        val startInPast = dateRange.start.isBefore(LocalDate.now())
        val endInPast = dateRange.end.isBefore(LocalDate.now())
        return when {
            startInPast || endInPast -> null

            else -> dateRange
        }
    }

    suspend operator fun invoke(): ResultState<Flow<DateRange?>> {

        //No Voucher Found
        val voucher = vouchersRepository.getSelectedVoucher()
            ?: run {
                nonFatalUseCase(
                    DetailedError(
                        DetailedError.ErrorType.APP,
                        null,
                        "No Voucher Selected",
                        "Requested the selected voucher but non was found"
                    )
                )
                // Returning inside run exits invoke itself, so no flow is created.
                return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())
            }

        //A voucher must have a product or we can't get the correct data
        val productId = voucher.product?.id
            ?: run {
                nonFatalUseCase(
                    DetailedError(
                        DetailedError.ErrorType.APP,
                        null,
                        "No Voucher Product Found",
                        "Requested the 'Product' for the selected voucher but non was found"
                    )
                )
                return ResultState.Error(reason = VoucherProductNotFoundException().toDomainError())
            }

        // A failed activity lookup is not an error here; it only skips the duration adjustment
        // below.
        val activity = when (val result = getSelectedDetailedActivityUseCase()) {
            is ResultState.Error -> null
            is ResultState.Success -> result.data
        }

        //Get Offer details
        val dateRanges = repository.fetchVoucherDetails(voucher.code, productId)
            .map { dateRange ->

                //Upgrade the search criteria
                dateRange?.let { d ->
                    activity?.let { a ->
                        if (a.hasMelveTo.isFalse()) {
                            val start = d.start
                            // The end is derived from the start alone: start day 10 with duration
                            // 3 gives an end on day 13, and duration 0 gives a one-day range.
                            val to = d.start.plusDays(a.duration.toLong())
                            val range = d.copy(start, to)
                            // The adjusted range is saved as a side effect inside map, on each
                            // emission and before the past-date check, so a range later dropped as
                            // past has still been saved.
                            setDatesSearchCriteriaUseCase(range)
                            //Update the selected dates
                            range
                        } else d
                    } ?: d
                }

            }.map { dateRange -> filterDateRange(dateRange) }

        // The mapping steps run only when the returned flow is collected, not during invoke.
        return ResultState.Success(dateRanges)
    }

}

/*
 * Backs a date-range calendar for a selected voucher. On creation it loads the stored search range
 * and voucher, tracks a view event, and fills the state with the range, the product's minimum
 * booking duration as includedNights, and melveTo. Edits are capped at a configured maximum day
 * count and clamped up to the included-nights minimum before reaching state. Saving tracks an
 * apply event, persists the range and then emits CalendarSelection.None, which closing emits
 * without saving.
 */
package brasarex

import androidx.lifecycle.viewModelScope
import app.booking.search.GetBookingSearchDateRangeUseCase
import app.longid.LongValueSource
import app.place.DateRange
import app.tracking.events3.BrasaRexApplyDateFilter
import app.tracking.events3.BrasaRexViewed
import app.tracking3.TrackingController
import app.vouchers.GetSelectedVoucherUseCase
import calendar.state.CalendarSelection
import calendar.state.BrasaRexState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel
import voucher.search.SaveVoucherDateUseCase

class BrasaRexViewModel(
    private val getBookingSearchDateRangeUseCase: GetBookingSearchDateRangeUseCase,
    private val setDatesSearchCriteriaUseCase: SaveVoucherDateUseCase,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val analyticsHelper: TrackingController,
    private val getBrasaRexMaxDaySelectionUseCase: LongValueSource
) : StateViewModel<BrasaRexState, CalendarSelection>(BrasaRexState()) {

    /**
     * Read once at construction, so a changed configured value only applies to later instances.
     */
    private val maxBookingDuration = getBrasaRexMaxDaySelectionUseCase().toLong()
    /**
     * Null until the init coroutine has loaded the voucher, so an apply event tracked before that
     * carries a null voucherId.
     */
    private var selectedLabel: String? = null

    init {
        viewModelScope.launch {
            val currentDateRange = getBookingSearchDateRangeUseCase()
            val selectedVoucher = getSelectedVoucherUseCase()
            val extraBookingDays = selectedVoucher.product?.minimumBookingDuration
            selectedLabel = selectedVoucher.code

            analyticsHelper.track(
                event = BrasaRexViewed(
                    voucherId = selectedVoucher.code,
                    arrivalDate = currentDateRange?.start?.atStartOfDay()
                )
            )

            // Filled in asynchronously, so until this runs the state holds the defaults of
            // BrasaRexState().
            mutableState.update {
                it.copy(
                    selectedDateRange = currentDateRange,
                    includedNights = extraBookingDays,
                    melveTo = calculateRemainingNights(currentDateRange, extraBookingDays)
                )
            }
        }
    }
    /**
     * Only lengthens short multi-day ranges, never shortens them. For example, with includedNights
     * 3 and a range whose dayCount is 2, the end moves to start plus 3 days.
     */
    private fun clampDateRange(dateRange: DateRange, includedNights: Int?): DateRange {
        if (includedNights == null) return dateRange
        if (!dateRange.isMultiDay) return dateRange

        val selectedNights = dateRange.dayCount
        val minNights = includedNights + 1  // Minimum = included nights + 1
        
        // Block selecting less than the required minimum
        if (selectedNights < minNights) {
            val minEndDate = dateRange.start.plusDays(includedNights.toLong())
            return DateRange(dateRange.start, minEndDate)
        }

        return dateRange
    }
    
    /**
     * Gives 0 when there are no included nights or no range, otherwise the selected days beyond
     * the included ones. For example, dayCount 5 with 3 included gives 2, and dayCount 2 with 3
     * included is coerced from -1 to 0.
     */
    private fun calculateRemainingNights(dateRange: DateRange?, includedNights: Int?): Int {
        if (includedNights == null) {
            return 0
        }

        return if (dateRange != null) {
            val selectedNights = dateRange.dayCount
            val remaining = (selectedNights - includedNights).coerceAtLeast(0)
            remaining
        } else {
            0
        }
    }

    /**
     * Emits CalendarSelection.None without persisting the current selection.
     */
    fun onCloseButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(CalendarSelection.None)
        }
    }

    /**
     * The state is cleared at once, while the stored search date is cleared in a coroutine.
     */
    fun onSelectedDateRangeCleared() {
        mutableState.update {
            it.copy(
                selectedDateRange = null,
                melveTo = 0
            )
        }

        viewModelScope.launch {
            setDatesSearchCriteriaUseCase(null)
        }
    }

    fun onSelectedDateRangeChanged(newDateRange: DateRange?) {
        if (newDateRange == null) {
            mutableState.update { 
                // calculateRemainingNights returns 0 for a null range, so melveTo becomes 0 here.
                val remaining = calculateRemainingNights(null, it.includedNights)
                it.copy(
                    selectedDateRange = null,
                    melveTo = remaining
                ) 
            }
            return
        }

        // Cap the selection at the maximum booking duration
        val limitedRange = if (newDateRange.isMultiDay && 
            newDateRange.dayCount > maxBookingDuration) {
            // For example, with a maximum of 14, a range whose dayCount is 20 gets its end moved
            // to start plus 14 days.
            val endDate = newDateRange.start.plusDays(maxBookingDuration)
            newDateRange.copy(end = endDate)
        } else {
            newDateRange
        }

        mutableState.update { currentState ->
            val clampedRange = clampDateRange(limitedRange, currentState.includedNights)
            // melveTo is computed from the capped range rather than the clamped one.
            val remaining = calculateRemainingNights(limitedRange, currentState.includedNights)
            currentState.copy(
                selectedDateRange = clampedRange,
                melveTo = remaining
            )
        }
    }

    fun saveSelectedDateRange() {
        // Tracked synchronously with the range in state at call time.
        analyticsHelper.track(
            event = BrasaRexApplyDateFilter(
                voucherId = selectedLabel,
                arrivalDate = state.value.selectedDateRange?.start?.atStartOfDay()
            )
        )
        viewModelScope.launch {
            setDatesSearchCriteriaUseCase(state.value.selectedDateRange)
            // Emitted only after the save call has returned.
            mutableEvents.emit(CalendarSelection.None)
        }
    }
}

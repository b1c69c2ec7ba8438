/*
 * Backs a partner booking calendar screen by turning a selected voucher, a detailed activity and a
 * stream of date ranges into a single PartnerCalendarState, along with analytics events and
 * one-off SelectionHint events. On creation it loads the voucher, then the activity, then the date
 * range source, and the first failure puts the screen into the error state. It then collects the
 * range stream on a background dispatcher to recompute price, availability and banners, and starts
 * a timed swap to an end-date hint when only one day is chosen. The user callbacks return early
 * until those loads have finished. They normalise a tapped range to fit the activity's length,
 * store it, report it to analytics, and save or clear the temporary search criteria before
 * emitting a hint.
 */
package app.booking.calendar

import activity.model.Activity2
import app.booking.BookingModeMapper
import app.booking.activity.SelectedActivityFacade
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetRelevantDateRangeFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.place.DateRange
import app.tracking.events3.ExtraNightBannerClick
import app.tracking.events3.PartnerCalendarViewed
import app.tracking.events3.PartnerCalendarCheckInSelection
import app.tracking.events3.PartnerCalendarCheckOutSelection
import app.tracking.events3.PartnerCalendarDateConfirmed
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.isTrue
import app.voucher3.Voucher
import app.vouchers.GetSelectedVoucherUseCase
import androidx.lifecycle.viewModelScope
import calendar.CalendarItem
import com.norvino.beneficiary.booking.activities.calendar.PartnerCalendarFragmentArgs
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import partner.calendar.AvailabilityCalculator
import partner.calendar.PartnerCalendarState
import partner.calendar.SelectionHint
import state.StateViewModel
import voucher.search.SaveVoucherDateUseCase

class PartnerCalendarViewModel(
    private val partnerCalendarFragmentArgs: PartnerCalendarFragmentArgs,
    private val languageManagerLegacy: LanguageManager,
    private val getRelevantDateRangeFlowUseCase: GetRelevantDateRangeFlowUseCase,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val setDatesSearchCriteriaUseCase: SaveVoucherDateUseCase,
    private val saveBookingTempSearchCriteriaUseCase: SaveBookingTempSearchCriteriaUseCase,
    private val partnerCalendarHelper: AvailabilityCalculator,
    private val resetBookingTempSearchCriteriaUseCase: ClearBookingTempSearchCriteriaUseCase,
    private val analyticsHelper: TrackingController,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase
) : StateViewModel<PartnerCalendarState, SelectionHint>(PartnerCalendarState()) {

    /**
     * Filled once in init and read by every callback; while it or selectedActivity is still null,
     * the callbacks skip their work.
     */
    private var calendarData: Voucher? = null
    private var selectedActivity: Activity2.DetailedActivity? = null
    /**
     * Holds only the first value taken from the range stream in init; later ranges reach
     * mutableState, not this field.
     */
    private var dateRange: DateRange? = null

    init {
        viewModelScope.launch {
            // A failed voucher load puts the screen in the error state and stops loading.
            calendarData = try {
                getSelectedVoucherUseCase()
            } catch (e: Exception) {
                return@launch setErrorState()
            }
            // The activity is fetched only after the voucher has loaded, so an activity error is
            // reported only when the voucher load succeeded.
            selectedActivity = when (val result = getSelectedDetailedActivityUseCase()) {
                is ResultState.Error -> return@launch setErrorState()
                is ResultState.Success -> result.data
            }
            when (val result = getRelevantDateRangeFlowUseCase()) {
                is ResultState.Error -> return@launch setErrorState()
                is ResultState.Success -> {
                    val flow = result.data
                    // The observer runs in its own child coroutine so it keeps collecting for the
                    // life of the scope, while init goes on to read one value for the initial
                    // state.
                    launch { setupDateRangerObserver(flow) }
                    dateRange = flow.first()

                    // If there is no activity, init ends here and the state is left as it was.
                    val activity = selectedActivity ?: return@launch
                    sendCalendarEvent(activity, dateRange)

                    val items = activity.availability.items
                    // Converts each availability entry to a CalendarItem, computing its bookable
                    // flag here so the UI gets plain values.
                    val availability = items.map {
                        CalendarItem(date = it.date, isBookable = it.isBookable(), price = it.price)
                    }.toImmutableList()

                    // Builds the whole initial screen in one update; the price button and banners
                    // depend only on whether a first range exists.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            errorOccurred = false,
                            selectedDateRange = dateRange,
                            includedNights = activity.duration,
                            melveTo = partnerCalendarHelper.formatMelveTo(dateRange, activity.duration),
                            availability = availability,
                            showPriceBreakdownButton = dateRange != null,
                            totalPrice = partnerCalendarHelper.calculateTotalPrice(dateRange, activity).formatCurrency(languageManagerLegacy.getLocaleOrDefault()),
                            canApplySelectedDate = partnerCalendarHelper.isFullyAvailable(dateRange, items),
                            bottomBanner = partnerCalendarHelper.createBanner(dateRange, items),
                            showDefaultBottomBanner = dateRange == null,
                            showSelectEndDateBanner = false,
                            fatalErrorTitle = null,
                            fatalErrorDescription = null
                        )
                    }
                }
            }
        }
    }

    /**
     * The screen-open event depends on how the screen was reached: opening it from the extra-night
     * banner sends ExtraNightBannerClick, and any other entry sends PartnerCalendarViewed, with
     * the same fields in both. Nothing is sent if the voucher has not loaded.
     */
    private fun sendCalendarEvent(activity: Activity2.DetailedActivity, range: DateRange?) {
        val voucher = calendarData ?: return
        val price = partnerCalendarHelper.calculateTotalPrice(range, activity)
        if (partnerCalendarFragmentArgs.isFromMelveToBanner) {
            analyticsHelper.track(
                ExtraNightBannerClick(
                    productId = voucher.product?.id,
                    activityId = activity.id,
                    dateStart = range?.start,
                    dateEnd = range?.end,
                    duration = activity.duration,
                    melveToCount = range?.remainingDays(activity.duration),
                    availabilityStatus = partnerCalendarHelper.resolveStatus(range, activity.availability.items)?.availabilityLevel,
                    totalPrice = price.formatCurrency(languageManagerLegacy.getLocaleOrDefault())
                )
            )
        } else {
            analyticsHelper.track(
                PartnerCalendarViewed(
                    productId = voucher.product?.id,
                    activityId = activity.id,
                    dateStart = range?.start,
                    dateEnd = range?.end,
                    duration = activity.duration,
                    melveToCount = range?.remainingDays(activity.duration),
                    availabilityStatus = partnerCalendarHelper.resolveStatus(range, activity.availability.items)?.availabilityLevel,
                    totalPrice = price.formatCurrency(languageManagerLegacy.getLocaleOrDefault())
                )
            )
        }
    }

    /**
     * Only the loading, error and message fields are changed; the other state fields keep their
     * values.
     */
    private fun setErrorState() {
        mutableState.update {
            it.copy(
                isLoading = false,
                errorOccurred = true,
                fatalErrorTitle = "An unexpected error has occurred",
                fatalErrorDescription = "We are tracking this error and we are working on a solution, for now, we would ask you to please restart your app"
            )
        }
    }

    /**
     * Each emitted range recomputes price, availability, banner and button state off the main
     * thread.
     */
    private suspend fun setupDateRangerObserver(flow: Flow<DateRange?>) {
        withContext(Dispatchers.Default) {
            val activity = selectedActivity ?: return@withContext
            var melveToUpdateJob: Job? = null
            // A range counts as incomplete while it is null or a single day; in that case the
            // default banner stays visible, and every new range hides the end-date hint again.
            flow.collectLatest { range ->
                melveToUpdateJob?.cancel()
                mutableState.update {
                    it.copy(
                        selectedDateRange = range,
                        melveTo = partnerCalendarHelper.formatMelveTo(range, activity.duration),
                        showPriceBreakdownButton = range != null,
                        totalPrice = partnerCalendarHelper.calculateTotalPrice(range, activity).formatCurrency(languageManagerLegacy.getLocaleOrDefault()),
                        canApplySelectedDate = partnerCalendarHelper.isFullyAvailable(range, activity.availability.items),
                        bottomBanner = partnerCalendarHelper.createBanner(range, activity.availability.items),
                        showDefaultBottomBanner = range == null || range.isSingleDay,
                        showSelectEndDateBanner = false
                    )
                }
                // While only a check-in date is picked, swap the default banner for the end-date hint after a pause
                melveToUpdateJob = launch {
                    // Worked timing: five seconds after a single check-in day is picked the
                    // default banner hides, and 300 ms after that the end-date hint appears. A new
                    // range arriving within those 5.3 s cancels the job before either step runs.
                    delay(5000)
                    if (range != null && range.isSingleDay && isActive) {
                        mutableState.update {
                            it.copy(
                                showDefaultBottomBanner = false,
                            )
                        }
                        delay(300)
                        if (!isActive) return@launch
                        mutableState.update {
                            it.copy(
                                showSelectEndDateBanner = true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Adjusts a tapped range to fit the activity, stores it through the save use case and tracks a
     * check-in or check-out event.
     */
    fun onDateRangeChanged(newRange: DateRange?) {
        // This returns silently until init has loaded both the voucher and the activity.
        val voucher = calendarData ?: return
        val activity = selectedActivity ?: return

        val fixedRange = when {
            newRange == null -> null
            // An activity of no nights (duration 0, e.g. a meal) takes the tapped day as its check-in:
            // Calendar extends a one-day range to the tapped day, so that day is the range's end.
            !activity.hasMelveTo && activity.duration == 0 -> DateRange(start = newRange.end, end = newRange.end)
            // Without hasMelveTo the stay length is fixed; for example, a check-in on day D with
            // duration 2 becomes D to D+2 whatever end the calendar sent.
            !activity.hasMelveTo -> newRange.copy(end = newRange.start.plusDays(activity.duration.toLong()))
            else -> newRange
        }

        // The save is launched and not awaited, so the tracking below runs before it finishes.
        viewModelScope.launch {
            setDatesSearchCriteriaUseCase(fixedRange)
        }

        val price = partnerCalendarHelper.calculateTotalPrice(fixedRange, activity).formatCurrency(languageManagerLegacy.getLocaleOrDefault())
        val status = partnerCalendarHelper.resolveStatus(fixedRange, activity.availability.items)?.availabilityLevel

        // A one-day result, such as any duration 0 activity, counts as a check-in. A range
        // spanning several days counts as a check-out, and only that event carries the booking
        // type, which is derived from the activity, voucher and availability status.
        if (fixedRange?.isSingleDay.isTrue()) {
            analyticsHelper.track(
                PartnerCalendarCheckInSelection(
                    productId = voucher.product?.id,
                    activityId = activity.id,
                    dateStart = fixedRange?.start,
                    dateEnd = fixedRange?.end,
                    duration = activity.duration,
                    melveToCount = fixedRange?.remainingDays(activity.duration),
                    availabilityStatus = status,
                    totalPrice = price,
                    isFromMelveToBanner = partnerCalendarFragmentArgs.isFromMelveToBanner
                )
            )
        } else if (fixedRange?.isMultiDay.isTrue()) {
            analyticsHelper.track(
                PartnerCalendarCheckOutSelection(
                    productId = voucher.product?.id,
                    activityId = activity.id,
                    dateStart = fixedRange?.start,
                    dateEnd = fixedRange?.end,
                    duration = activity.duration,
                    melveToCount = fixedRange?.remainingDays(activity.duration),
                    availabilityStatus = status,
                    totalPrice = price,
                    isFromMelveToBanner = partnerCalendarFragmentArgs.isFromMelveToBanner,
                    bookingType = BookingModeMapper.toBookingMode(activity, voucher, status)
                )
            )
        }
    }

    /**
     * Only emits the Dismissed hint; no state is changed.
     */
    fun onShowPriceBreakdownButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(SelectionHint.Dismissed)
        }
    }

    /**
     * Tracking happens only once the voucher and activity have loaded, but the criteria are saved
     * and the Empty hint is emitted in every case.
     */
    fun onApplyDateSelectionButtonClicked() {
        val voucher = calendarData
        val activity = selectedActivity
        if (voucher != null && activity != null) {
            // The confirmed event uses the range currently selected on screen.
            val dateRange = mutableState.value.selectedDateRange
            // Reads the local dateRange taken from the state, which hides the field of the same
            // name that holds only the first value.
            val price = partnerCalendarHelper.calculateTotalPrice(dateRange, activity).formatCurrency(languageManagerLegacy.getLocaleOrDefault())
            val status = partnerCalendarHelper.resolveStatus(dateRange, activity.availability.items)?.availabilityLevel
            analyticsHelper.track(
                PartnerCalendarDateConfirmed(
                    productId = voucher.product?.id,
                    activityId = activity.id,
                    dateStart = dateRange?.start,
                    dateEnd = dateRange?.end,
                    duration = activity.duration,
                    melveToCount = dateRange?.remainingDays(activity.duration),
                    availabilityStatus = status,
                    totalPrice = price
                )
            )
        }
        // Empty is emitted only after the save returns, because both run in order in one
        // coroutine.
        viewModelScope.launch {
            saveBookingTempSearchCriteriaUseCase()
            mutableEvents.emit(SelectionHint.Empty)
        }
    }

    /**
     * Clears the temporary search criteria before emitting Empty, so nothing picked on this screen
     * is kept after closing it.
     */
    fun onCloseButtonClicked() {
        viewModelScope.launch {
            resetBookingTempSearchCriteriaUseCase()
            mutableEvents.emit(SelectionHint.Empty)
        }
    }
}

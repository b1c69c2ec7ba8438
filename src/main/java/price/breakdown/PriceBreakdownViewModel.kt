/*
 * Builds the price breakdown screen's state once, when the view model is created. It loads the
 * selected detailed activity and the first emitted date range, then derives the included-night,
 * extra-night, total and booking-type figures from them. All of these are written into the state
 * in a single update. Screen analytics are sent in the same coroutine before that update. Texts
 * that need string resources are stored as lambdas taking a context, so they are resolved only
 * when the UI renders them.
 */
package price.breakdown

import androidx.lifecycle.viewModelScope
import app.availability.ServiceSlot
import app.availability.computeTotalPrice
import app.booking.BookingModeMapper
import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.search.GetRelevantDateRangeFlowUseCase
import app.place.DateRange
import app.place.Price2 as ActivityPrice
import app.resources2.StringIds
import app.tracking.events3.ActivityPriceBreakdown
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.format2
import app.util.replaceKeyValue
import app.util.replaceKeyValues
import app.vouchers.GetSelectedVoucherUseCase
import activity.model.Activity2.DetailedActivity
import activity.model2.ActivityAvailabilityItem
import locale2.LanguageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pricebreakdown.BookingType
import pricebreakdown.BreakdownItem
import pricebreakdown.PriceBreakdownState
import state.StateViewModel
import java.math.BigDecimal

/**
 * The state starts as a default PriceBreakdownState and stays that way until the init coroutine
 * finishes; BreakdownItem values are used as one-off events rather than state.
 */
class PriceBreakdownViewModel(
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val getSelectedDateRangeFlowUseCase: GetRelevantDateRangeFlowUseCase,
    private val languageManagerLegacy: LanguageManager,
    private val analyticsHelper: TrackingController,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val activityDetailsHelper: ActivityDetailsHelper,
) : StateViewModel<PriceBreakdownState, BreakdownItem>(
    initialState = PriceBreakdownState()
) {
    /**
     * Runs in viewModelScope, so the loading work is cancelled together with the view model.
     */
    init {
        viewModelScope.launch {
            val activityResult = getSelectedDetailedActivityUseCase()
            val activity = when(activityResult) {
                is ResultState.Error -> TODO()
                is ResultState.Success -> activityResult.data
            }
            val dateRangeFlowResult = getSelectedDateRangeFlowUseCase()
            val dateRangeFlow: Flow<DateRange?> = when(dateRangeFlowResult) {
                is ResultState.Error -> TODO()
                is ResultState.Success -> dateRangeFlowResult.data
            }
            // Only the first value of the flow is read, so later date changes don't rebuild the
            // state. If that value is null or the flow completes empty, the coroutine returns,
            // leaving the initial state in place and sending no analytics.
            val dateRange: DateRange = dateRangeFlow.firstOrNull() ?: return@launch
            // These derived values are computed once here, so the context lambdas below close over
            // fixed values instead of recomputing them at render time.
            val upsellNights = dateRange.remainingDays(activity.duration)
            val upsellDateRange = dateRange.shiftStart(activity.duration)
            val includedNightsRange = dateRange.extendEnd(activity.duration)

            // This is awaited before the state update, so the breakdown appears only after
            // tracking returns; sendScreenAnalytics catches its own exceptions, so a tracking
            // failure doesn't skip the update.
            sendScreenAnalytics(activity, dateRange)

            // The copy resets productDetails to null and hides the bottom sheet. Included nights
            // are shown as the activity price copied with a zero amount, keeping its other fields
            // for formatting.
            mutableState.update { currentState ->
                currentState.copy(
                    name = activity.name,
                    startDate = dateRange.start.format2(
                        pattern = "dd MMM, yyyy",
                        locale = languageManagerLegacy.getLocale(),
                    ),
                    endDate = dateRange.end.format2(
                        pattern = "dd MMM, yyyy",
                        locale = languageManagerLegacy.getLocale(),
                    ),
                    includedNightsCounts = activity.duration.toString(),
                    includedNightsDescription = { context ->
                        val nightText = if (activity.duration == 1) {
                            // The singular text is used only when the duration is exactly 1; every
                            // other value, including 0, takes the plural text with the count
                            // substituted.
                            context.getString(StringIds.price_breakdown_included_night)
                        } else {
                            context.getString(StringIds.price_breakdown_included_nights).replaceKeyValue(
                                key = "included_nights_number",
                                value = activity.duration.toString(),
                            )
                        }
                        nightText.replaceKeyValues(
                            "date_from" to includedNightsRange.formatStart(languageManagerLegacy.getLocale()),
                            "date_to" to includedNightsRange.formatEnd(languageManagerLegacy.getLocale()),
                        )
                    },
                    includedNightsPrice = activity.price
                        .copy(amount = BigDecimal.ZERO)
                        .formatCurrency(languageManagerLegacy.getLocale()),
                    hasMelveTo = dateRange.isLongerThan(activity.duration),
                    melveToDescription = { context ->
                        context.getString(StringIds.price_breakdown_upsell_nights)
                            .replaceKeyValues(
                                "extra_nights_number" to upsellNights.toString(),
                                "date_from" to upsellDateRange?.formatStart(languageManagerLegacy.getLocale()).orEmpty(),
                                "date_to" to upsellDateRange?.formatEnd(languageManagerLegacy.getLocale()).orEmpty(),
                            )
                    },
                    melveToPrice = computeRangePrice(dateRange, activity)?.formatCurrency(languageManagerLegacy.getLocale()).orEmpty(),
                    sbxPrice = activity.price
                        .takeIf { it.hasValue() }
                        ?.formatCurrency(languageManagerLegacy.getLocale()),
                    isPlusActivity = activity.isPlusActivity,
                    productDetails = null,
                    displayProductDetailsBottomSheet = false,
                    bookingType = getBreakdownType(dateRange, activity.availability.items),
                    totalPrice = computeTotalPrice(dateRange, activity)
                        ?.formatCurrency(languageManagerLegacy.getLocale()).orEmpty(),
                    includedPeople = activity.peopleNumber,
                    totalNights = dateRange.dayCount.toString(),
                )

            }
        }
    }

    // Sums the nightly prices of the nights booked beyond the activity's included duration.
    private fun computeRangePrice(dateRange: DateRange?, activity: DetailedActivity): ActivityPrice? {
        // Returns null for a missing range or a non-positive duration, which leaves melveToPrice
        // as an empty string.
        if (dateRange == null || activity.duration <= 0) return null
        // Nights after the included ones, without the end date itself: start on the 1st, end on
        // the 5th and duration 2 give DateRange(3rd, 4th).
        val upsellNights = DateRange(dateRange.start.plusDays(activity.duration.toLong()), dateRange.end.minusDays(1L))
        val dates = upsellNights.dates
        return activity.availability
            .items
            .filter { item -> item.date in dates }
            .mapNotNull { item ->
                when {
                    // A night's own price is used only if it is bookable and positive; otherwise
                    // the activity's extra-night price is used, and mapNotNull drops the night if
                    // that is null. reduceOrNull yields null when no night is left.
                    item.isBookable() && item.price.isPositive -> item.price
                    else -> activity.extraNightPrice
                }
            }.reduceOrNull { acc, price -> acc.add(price) }
    }

    private fun computeAvailabilityStatus(
        dateRange: DateRange?,
        availability: List<ActivityAvailabilityItem>
    ): ServiceSlot? {
        // No range or no availability data means there is no status to report.
        if (dateRange == null || availability.isEmpty()) return null
        val dates = dateRange.dates

        val statuses = availability
            .filter { item -> item.date in dates }
            .map { item -> item.status }

        // This also covers the case where no item falls in the range, because all() is true on an
        // empty list.
        if (statuses.all { status -> status == null }) return null

        // Checks run in priority order, with Unavailable winning over Provisional and Provisional
        // over Available. For example, [Available, Provisional, null] gives Provisional, and nulls
        // count as available once at least one status is present.
        return when {
            statuses.any { status -> status == ActivityAvailabilityItem.Status.Unavailable } -> ServiceSlot.Unavailable
            statuses.any { status -> status == ActivityAvailabilityItem.Status.Provisional } -> ServiceSlot.Provisional
            else -> ServiceSlot.Available
        }
    }

    fun getBreakdownType(
        dateRange: DateRange?,
        availabilityItems: List<ActivityAvailabilityItem>
    ): BookingType? {
        if (dateRange == null) return null
        // Single-day ranges get no booking type.
        if (dateRange.isSingleDay) return null
        val bookingState: ServiceSlot = computeAvailabilityStatus(
            dateRange = dateRange,
            availability = availabilityItems,
        )
            ?: return null

        // An unavailable range yields no booking type, the same result as a missing status.
        return when (bookingState) {
            ServiceSlot.Available -> BookingType.Standard
            ServiceSlot.Provisional -> BookingType.Plus
            ServiceSlot.Unavailable -> null
        }
    }

    private suspend fun sendScreenAnalytics(
        activity: DetailedActivity,
        dateRange: DateRange?,
    ) {
        // If the voucher lookup throws, the screen event is not tracked at all.
        val selectedVoucher = try {
            getSelectedVoucherUseCase()
        } catch (_: Exception) {
            return
        }

        try {
            val totalPrice = computeTotalPrice(dateRange, activity)
            // This is null when the voucher has no product.
            val productId = selectedVoucher.product?.id
            val activityId = activity.id
            // Availability is resolved here through the helper rather than
            // computeAvailabilityStatus; its availabilityLevel is passed on as null when no state
            // is returned.
            val state = activityDetailsHelper.resolveAvailabilityStatus(
                dateRange = dateRange,
                allAvailability = activity.availability.items
            )
            val bookingType = BookingModeMapper.toBookingMode(
                activity,
                selectedVoucher,
                availability = state?.availabilityLevel
            )
            // The same hasValue rule as sbxPrice in the state, so the tracked plus price matches
            // what is shown.
            val plusPrice = activity.price.takeIf { it.hasValue() }
            // Any exception thrown while building or sending the event is discarded, so analytics
            // never prevent the caller from updating state.
            analyticsHelper.track(
                event = ActivityPriceBreakdown(
                    productId = productId,
                    activityId = activityId,
                    startDate = dateRange?.start,
                    endDate = dateRange?.end,
                    includedNights = activity.duration,
                    melveTo = dateRange?.remainingDays(activity.duration),
                    price = totalPrice,
                    plusBoxId = null,
                    plusPrice = plusPrice,
                    bookingType = bookingType,
                )
            )
        } catch (_: Exception) {
        }
    }

    /**
     * The event is emitted in a coroutine because emit suspends.
     */
    fun onBackButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(BreakdownItem.Unspecified) }
    }
}

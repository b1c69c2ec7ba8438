/*
 * Renders the partner calendar from a single state object and sends every user action back through
 * callbacks; the screen keeps no state of its own. The top bar shows the selected range and night
 * count, the bottom bar stacks the banners above the price bar, and the body picks one of three
 * contents. The range of months shown is worked out on every recomposition from the availability
 * dates in the state.
 */
package booking.calendar.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.composables.Calendar
import app.compose.composables.LoadingDots
import app.place.DateRange
import org.threeten.bp.LocalDate
import partner.calendar.PartnerCalendarState
import theme.Colors
import theme.Typography

/**
 * The partner calendar: the check-in/check-out header, the month grid over the activity's
 * availability, and at the bottom the banners (default, select-end-date hint, booking status) above
 * the price bar with the apply button. While loading only the loading dots show; a fatal error shows
 * its title and description instead of the grid.
 */
@Composable
fun PartnerCalendarScreen(
    state: PartnerCalendarState,
    onClosePressed: () -> Unit,
    onDateRangeChanged: (DateRange?) -> Unit,
    onSubmit: () -> Unit,
    onPriceBreakdown: () -> Unit,
) {
    // The content lambda gets the padding that the top and bottom bars occupy, and it applies that
    // padding so the grid is never drawn under them.
    Scaffold(
        topBar = {
            PartnerCalendarHeader(
                dateRange = state.selectedDateRange,
                nightCount = state.includedNights,
                melveTo = state.melveTo,
                onCloseButtonClicked = onClosePressed,
            )
        },
        bottomBar = {
            Column {
                // The banners are stacked in this order, and each one decides its own visibility
                // from its flag, so several of them can show at once.
                PartnerCalendarDefaultBanner(visible = state.showDefaultBottomBanner)
                PartnerCalendarSelectEndDateBanner(visible = state.showSelectEndDateBanner)
                PartnerCalendarBottomBanner(banner = state.bottomBanner)
                // One flag enables the apply button and a separate flag decides whether the bar is
                // visible, so the bar can show with the button disabled.
                PartnerCalendarBottomAppBar(
                    totalPrice = state.totalPrice,
                    isButtonEnabled = state.canApplySelectedDate,
                    isVisible = state.showPriceBreakdownButton,
                    onApplyDateSelectionButtonClicked = onSubmit,
                    onArrowUpButtonClicked = onPriceBreakdown,
                )
            }
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(Colors.primaryBackground),
            contentAlignment = Alignment.Center,
        ) {
            // The branches are checked in order, so when isLoading and errorOccurred are both true
            // only the loading dots appear.
            when {
                state.isLoading -> LoadingDots()

                state.errorOccurred -> Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // orEmpty makes a missing title or description render as empty text instead of
                    // the word null.
                    Text(text = state.fatalErrorTitle.orEmpty(), style = Typography.h6.copy(color = Colors.titlesHeadings))
                    Text(text = state.fatalErrorDescription.orEmpty(), style = Typography.body1.copy(color = Colors.body))
                }

                else -> Calendar(
                    calendarRange = calendarRangeOf(state),
                    selectedRange = state.selectedDateRange,
                    maxDays = state.includedNights,
                    availability = state.availability,
                    modifier = Modifier.fillMaxSize(),
                    onRangeChanged = onDateRangeChanged,
                )
            }
        }
    }
}

/**
 * The months shown run from the first to the last day with availability data; without data only
 * the current month is shown.
 */
private fun calendarRangeOf(state: PartnerCalendarState): DateRange {
    // Dates are LocalDate values and compare by day. For availability on 3 March, 20 March and 2
    // April, the range runs from 3 March to 2 April; with no availability, both ends are today.
    val dates = state.availability.map { it.date }
    // now() reads the system clock in the default time zone, and it is only used when the
    // availability list is empty.
    val today = LocalDate.now()
    return DateRange(
        start = dates.minOrNull() ?: today,
        end = dates.maxOrNull() ?: today,
    )
}

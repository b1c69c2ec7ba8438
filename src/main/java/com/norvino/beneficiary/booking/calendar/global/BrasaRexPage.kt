/*
 * Stateless calendar page: the selection and night count come from the caller, and every change
 * goes back out through the callbacks. The calendar range is recomputed from the current date on
 * each composition.
 */
package com.norvino.beneficiary.booking.calendar.global

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.composables.Calendar
import app.place.DateRange
import kotlinx.collections.immutable.persistentListOf
import org.threeten.bp.LocalDate
import ui.calendar.header.BrasaRexBottomAppBar
import ui.calendar.header.BrasaRexHeader

/**
 * The global (voucher) calendar: the selected dates and nights in the header, the month grid from
 * today on (no availability data, so no prices), and the clear/apply bar at the bottom.
 */
@Composable
fun BrasaRexPage(
    selectedDateRange: DateRange?,
    includedNights: Int?,
    melveTo: Int,
    onSelectedDateRangeChanged: (DateRange?) -> Unit,
    resetSelectionDatesRange: () -> Unit,
    saveSelectedRangeDate: () -> Unit,
    onCloseButtonClicked: () -> Unit,
) {
    // Scaffold passes the heights of the bars as content padding, which is applied to the calendar
    // so no month is hidden under the bars.
    Scaffold(
        topBar = {
            // A column, as the bottom bar's: the top bar places each of its children at its top, and
            // the header emits its dates row and its nights banner as two.
            Column {
                BrasaRexHeader(
                    dateRange = selectedDateRange,
                    includedNights = includedNights,
                    melveTo = melveTo,
                    onCloseButtonClicked = onCloseButtonClicked,
                )
            }
        },
        bottomBar = {
            Column {
                // Clear and apply go straight to the caller; this page never changes the selection
                // itself.
                BrasaRexBottomAppBar(
                    dateRange = selectedDateRange,
                    onClearDateSelectionButtonClicked = resetSelectionDatesRange,
                    onApplyDateSelectionButtonClicked = saveSelectedRangeDate,
                )
            }
        },
    ) { paddingValues ->
        val today = LocalDate.now()
        // The range spans one year from today, and plusYears turns a February 29 start into
        // February 28. includedNights is handed over as maxDays, and the empty availability list
        // gives no day any availability data.
        Calendar(
            calendarRange = DateRange(today, today.plusYears(CALENDAR_YEARS)),
            selectedRange = selectedDateRange,
            maxDays = includedNights,
            availability = persistentListOf(),
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            onRangeChanged = onSelectedDateRangeChanged,
        )
    }
}

/** How far ahead the global calendar lets the user pick dates. */
private const val CALENDAR_YEARS = 1L

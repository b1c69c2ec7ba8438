/*
 * Formats a date range as start and end joined by " - ", and drops ranges that begin or end before
 * today. The start omits the month and year when the end already shows them.
 */
package app.util

import app.place.DateRange
import java.util.Locale
import org.threeten.bp.LocalDate

fun formatDateRange(
    dateRange: DateRange?,
    selectedLocale: Locale,
    showYear: Boolean = true
): String? {
    return if (dateRange != null) {
        // In the same month the start shows only the day. In the same year, or when showYear is
        // false, it shows the day and month.
        val startFormat = when {
            dateRange.start.isSameMonth(dateRange.end) -> "dd"
            dateRange.start.isSameYear(dateRange.end) || !showYear -> "dd MMM"
            else -> "dd MMM yyyy"
        }

        val endFormat = when {
            !showYear -> "dd MMM"
            else -> "dd MMM yyyy"
        }

        dateRange.start.formatOrNull(startFormat, selectedLocale) + " - " +
                dateRange.end.formatOrNull(endFormat, selectedLocale)
    } else {
        null
    }
}


fun DateRange.nullIfInvalid(): DateRange? {
    // A range that starts today is kept, because isBefore is strict.
    return if (this.start.isBefore(LocalDate.now()) || this.end.isBefore(LocalDate.now())) {
        null
    } else {
        this
    }
}

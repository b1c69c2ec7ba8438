/*
 * Shows how formatDateRange leaves out of the start date the parts the end date repeats. Within
 * one month only the start day is shown; across months the start keeps its day and month; across
 * years both dates are shown in full.
 */
package app.util

import app.place.DateRange
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.LocalDate

/** The dates of a booking search as the search bar and the voucher list show them. */
class DateRangeFormatTest {
    /**
     * Both dates are given in ISO form, year first.
     */
    private fun range(from: String, to: String) = DateRange(LocalDate.parse(from), LocalDate.parse(to))

    @Test
    fun repeatedMonthAndYearAreShownOnlyOnTheEnd() {
        val en = Locale.ENGLISH
        assertEquals("03 - 10 May 2024", formatDateRange(range("2024-05-03", "2024-05-10"), en))
        assertEquals("28 May - 03 Jun 2024", formatDateRange(range("2024-05-28", "2024-06-03"), en))
        // The output uses two-digit days and English short month names; showYear set to false
        // drops both years.
        assertEquals("28 Dec 2024 - 03 Jan 2025", formatDateRange(range("2024-12-28", "2025-01-03"), en))
        assertEquals("28 Dec - 03 Jan", formatDateRange(range("2024-12-28", "2025-01-03"), en, showYear = false))
        // A missing range yields null, not an empty string.
        assertNull(formatDateRange(null, en))
    }
}

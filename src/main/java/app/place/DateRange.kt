/*
 * Holds an inclusive pair of calendar days and derives from them day lists, day counts, shifted or
 * re-ended ranges, single- or multi-day checks and locale-formatted text. Every derived range is a
 * new instance; start and end are never changed. Nothing makes end follow start, so a reversed
 * pair is allowed: it yields no dates, counts as single-day and still formats both ends.
 */
package app.place

import java.util.Locale
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import app.util.daysBetween
import app.util.format2
import app.util.isSameMonth
import app.util.isSameYear

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.DateRange")
data class DateRange(
    @Contextual val start: LocalDate,
    @Contextual val end: LocalDate
) {

    // Every day from start to end, both included.
    val dates: List<LocalDate> get() {
        val result = mutableListOf<LocalDate>()
        var date = start
        // Runs while date is on or before end, so end is included and a range whose end precedes
        // start gives an empty list.
        while (end.isAfter(date) || end == date) {
            result.add(date)
            date = date.plusDays(1)
        }
        return result
    }
    /**
     * Taken from the daysBetween helper, so whether both ends are counted follows that helper, not
     * the dates list.
     */
    val dayCount: Int get() = start.daysBetween(end)
    fun remainingDays(duration: Int): Int {
        // Clamped at zero: a dayCount of 5 with duration 2 gives 3, and with duration 7 gives 0.
        val value = dayCount - duration
        return if (value < 0) 0 else value
    }
    fun shiftStart(duration: Int): DateRange? {
        // Yields null unless dayCount is strictly greater than a positive duration, so the shifted
        // start cannot reach past end.
        if (!isLongerThan(duration)) return null
        return DateRange(start.plusDays(duration.toLong()), end)
    }
    fun extendEnd(duration: Int): DateRange {
        // The new end is counted from start, not from the old end, so the result can be shorter
        // than the original range.
        return DateRange(start, start.plusDays(duration.toLong()))
    }
    fun isLongerThan(minimumDuration: Int): Boolean {
        // A zero or negative minimum always gives false.
        return minimumDuration > 0 && dayCount > minimumDuration
    }
    val isMultiDay get() = start != end && end.isAfter(start)
    val isSingleDay get() = !isMultiDay
    val isUnspecified get() =
        start == UNSPECIFIED_DATE
                || end == UNSPECIFIED_DATE
    fun formatRange(locale: Locale): String {
        val sameYear = start.isSameYear(end)
        // The start drops the parts it shares with end (month and year, or just year), since the
        // full end date follows it.
        val dayFormat = if (start.isSameMonth(end)) "dd"
        else if (sameYear) "dd MMM"
        else "dd MMM yyyy"
        // A one-day range prints its single date in full once.
        return if (end == start) start.format2("dd MMM yyyy", locale)
        else start.format2(dayFormat, locale) + " - " + end.format2("dd MMM yyyy", locale)
    }
    fun formatEnd(locale: Locale): String {
        return end.format2("dd MMM yyyy", locale)
    }
    fun formatStart(locale: Locale): String {
        val sameYear = start.isSameYear(end)
        val dayFormat = if (start.isSameMonth(end)) "dd"
        else if (sameYear) "dd MMM"
        else "dd MMM yyyy"
        return start.format2(dayFormat, locale)
    }
    companion object {
        /**
         * Needs both bounds; if either is null no range is built.
         */
        fun createOrNull(start: LocalDate?, end: LocalDate?): DateRange? {
            return if (start != null && end != null) DateRange(start, end) else null
        }
        // Placeholder date that marks a missing start or end.
        private val UNSPECIFIED_DATE: LocalDate = LocalDate.of(1, 1, 1)
        val UNSPECIFIED = DateRange(UNSPECIFIED_DATE, UNSPECIFIED_DATE)
    }
}

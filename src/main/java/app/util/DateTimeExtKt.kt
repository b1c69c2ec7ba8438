package app.util

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Computes the number of full days between two LocalDateTime instances (this -> endDate).
 *
 * @receiver start date
 * @param endDate the end date
 * @return number of days from start to end (can be 0, positive, or negative)
 */
fun LocalDateTime.daysBetween(endDate: LocalDateTime): Int =
    ChronoUnit.DAYS.between(this, endDate).toInt()

/**
 * Formats this [LocalDateTime] using the provided [pattern] and [locale], or returns null on failure.
 *
 * This is a safe alternative to calling [format] directly, preventing crashes
 * from invalid patterns or unsupported locales.
 * ```
 * startDate?.formatOrNull(pattern = "dd MMM, yyyy")
 * ```
 * @param pattern The date/time pattern (default: "dd MMM, yyyy").
 * @param locale The [Locale] to use (defaults to system default).
 * @return The formatted date string, or null if an exception occurred.
 */
fun LocalDateTime.formatOrNull(
    pattern: String = "dd MMM, yyyy",
    locale: Locale? = null
): String? = try {
    // An invalid pattern throws IllegalArgumentException, which is caught here and turned into
    // null.
    format(
        DateTimeFormatter.ofPattern(
            pattern, locale
                ?: Locale.getDefault()
        )
    )
} catch (e: Exception) {
    null
}

/**
 * A null receiver is passed through as null without attempting to format.
 */
fun LocalDateTime?.formatDefault(locale: Locale?): String? {
    return this?.formatOrNull(locale = locale, pattern = "dd MMM, yyyy")
}

/**
 * ChronoUnit.between counts only whole units, so 23 hours gives 0 days; the result is negative
 * when other is earlier.
 */
fun LocalDateTime.timeBetween(other: LocalDateTime, unit: ChronoUnit): Long {
    return unit.between(this, other)
}

/**
 * Times and days are dropped, so Jan 31 23:59 to Feb 1 00:00 counts as one month.
 */
fun LocalDateTime.monthsBetween(endDate: LocalDateTime): Int {
    val start = LocalDate.of(this.year, this.monthValue, 1)
    val end = LocalDate.of(endDate.year, endDate.monthValue, 1)
    return ChronoUnit.MONTHS.between(start, end).toInt()
}

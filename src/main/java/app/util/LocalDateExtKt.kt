package app.util

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Converts a `LocalDate` to a `LocalDateTime` by attaching a given time of day.
 *
 * If `time` is `null`, the result defaults to noon ([LocalTime.NOON]).
 *
 * @param time Optional [LocalTime] to attach (defaults to noon).
 * @return `LocalDateTime` composed of this date and the provided time (or noon if null).
 *
 * ### Example
 * ```kotlin
 * val d = LocalDate.of(2025, 10, 13)
 * d.toDateTimeAt(LocalTime.of(9, 30)) // 2025-10-13 09:30
 * d.toDateTimeAt() // 2025-10-13 12:00
 * ```
 */
fun LocalDate.toDateTimeAt(time: LocalTime? = null): LocalDateTime =
    time?.let { LocalDateTime.of(this, it) } ?: LocalDateTime.of(this, LocalTime.NOON)

/**
 * Gets a `LocalDateTime` at noon, optionally subtracting a number of days expressed as a floating value.
 *
 * This normalizes inputs like `1.5f` (1.5 days) into `.minusHours(36)`.
 * If `minusDays <= 0f`, no subtraction is applied.
 *
 * @param minusDays How much to subtract (e.g., `1f` for one day earlier, `0.5f` for half day).
 * @return `LocalDateTime` representing noon minus the requested hours (if positive).
 *
 * ### Examples
 * ```kotlin
 * val d = LocalDate.of(2025, 10, 13)
 * d.toDateTimeMinusDays(0f) // 2025-10-13 12:00
 * d.toDateTimeMinusDays(1f) // 2025-10-12 12:00
 * d.toDateTimeMinusDays(1.5f) // 2025-10-12 00:00
 * ```
 */
fun LocalDate.toDateTimeMinusDays(minusDays: Float): LocalDateTime {
    // Starting at noon makes half-day steps land on midnight, e.g. 0.5f gives 00:00 on the same
    // date.
    val base = toDateTimeAt() // noon
    // Hours are truncated, so 0.03f (0.72 h) subtracts nothing and the result stays at noon.
    return if (minusDays > 0f) base.minusHours(daysToHours(minusDays)) else base
}

/**
 * Computes the number of full month steps between two LocalDates (this -> endDate).
 * Day-of-month is ignored (normalized to the 1st), so partial months are truncated.
 *
 * @receiver start date
 * @param endDate end date (only year/month matter)
 * @return number of months from start to end (can be 0, positive, or negative)
 */
fun LocalDate.monthsBetween(endDate: LocalDate): Int {
    // Normalising to the 1st means Jan 31 to Feb 1 counts 1 month, while Jan 1 to Jan 31 counts 0.
    val start = LocalDate.of(this.year, this.monthValue, 1)
    val end = LocalDate.of(endDate.year, endDate.monthValue, 1)
    // The Long count is narrowed to Int; realistic date ranges fit easily.
    return ChronoUnit.MONTHS.between(start, end).toInt()
}

/**
 * Computes the number of full days between two LocalDates (this -> endDate).
 *
 * @receiver start date
 * @param endDate the end date
 * @return number of days from start to end (can be 0, positive, or negative)
 */
fun LocalDate.daysBetween(endDate: LocalDate): Int =
    ChronoUnit.DAYS.between(this, endDate).toInt()

/**
 * Converts a fractional number of days into a `Long` number of hours, truncating any fraction.
 *
 * For example:
 * - `0.5f` → `12` hours
 * - `1f` → `24` hours
 * - `1.5f` → `36` hours
 *
 * @param days Fractional days (e.g. 1.5f for 1.5 days)
 * @return Equivalent number of hours as a `Long`
 */
fun daysToHours(days: Float): Long = (days * 24).toLong()

/**
 * Formats this [LocalDate] using the provided [pattern] and [locale], or returns null on failure.
 *
 * This is a safe alternative to calling [format] directly, preventing crashes
 * from invalid patterns or unsupported locales.
 * ```
 * startDate?.formatOrNull(pattern = "dd MMM, yyyy", locale = null)
 * ```
 * @param pattern The date/time pattern.
 * @param locale The [Locale] to use (system default when null).
 * @return The formatted date string, or null if an exception occurred.
 */
fun LocalDate.formatOrNull(
    pattern: String = "dd MMM, yyyy",
    locale: Locale? = null
): String? = try {
    // An unknown pattern letter throws IllegalArgumentException, and a field the date lacks (such
    // as hours) throws at format time; both return null.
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
 * Month must be 1 to 12 or LocalDate.of throws; the result accounts for leap years, e.g. February
 * 2024 gives 29.
 */
fun lengthOfMonth(year: Int, month: Int): Int {
    return LocalDate.of(year, month, 1).lengthOfMonth()
}

fun LocalDate.isOnOrBefore(other: LocalDate?): Boolean {
    // A null bound counts as not on or before, never as open-ended.
    if (other == null) return false
    return this == other || this.isBefore(other)
}

fun LocalDate.isSameMonth(finalDate: LocalDate): Boolean {
    return this.monthValue == finalDate.monthValue && this.year == finalDate.year
}

fun LocalDate.isSameYear(finalDate: LocalDate): Boolean {
    return this.year == (finalDate.year)
}

/**
 * Unlike formatOrNull, this throws on an invalid pattern; with a null locale the formatter uses
 * the default locale.
 */
fun LocalDate.format2(
    pattern: String = "dd/MM/yyyy",
    locale: Locale? = null
): String {
    val formatter = locale?.let { DateTimeFormatter.ofPattern(pattern, it) }
        ?: DateTimeFormatter.ofPattern(pattern)
    return format(formatter)
}

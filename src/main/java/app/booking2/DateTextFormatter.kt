package app.booking2

import app.checkout3.CheckoutDetailsData
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats the booking start date for display.
 * Example: "Wednesday 15 Jan"
 *
 * @param locale Optional locale for formatting. Defaults to system locale if null.
 */
fun CheckoutDetailsData.formatStartDate(locale: Locale?): String {
    // With a null locale the default locale is read on each call, so day and month names follow
    // the current setting.
    val formatter = DateTimeFormatter.ofPattern("EEEE dd MMM", locale ?: Locale.getDefault())
    return bookingDateRange.start.format(formatter) ?: ""
}

/**
 * Formats the booking end date for display.
 * Example: "Friday 17 Jan"
 *
 * @param locale Optional locale for formatting. Defaults to system locale if null.
 */
fun CheckoutDetailsData.formatEndDate(locale: Locale?): String {
    // Same pattern as the start date, so both ends of the range read alike.
    val formatter = DateTimeFormatter.ofPattern("EEEE dd MMM", locale ?: Locale.getDefault())
    return bookingDateRange.end.format(formatter) ?: ""
}

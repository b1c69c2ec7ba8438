package app.util

import app.place.AmountValue
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats this [AmountValue] using the given currency code and locale.
 * Returns null when the receiver is null or formatting fails.
 */
fun AmountValue?.formatAmountWithCode(
    currentLocale: Locale?,
    currencyCode : String
): String? {
    if (this == null) return null
    val serverLocale = currentLocale ?: Locale.getDefault()
    return try {
        val currencyInstance = Currency.getInstance(currencyCode)
        NumberFormat.getCurrencyInstance(serverLocale)
            .apply {
                // Setting the minimum to zero lets whole amounts drop their decimals, e.g. 5
                // formats without ".00".
                minimumFractionDigits = 0
                maximumFractionDigits = 2
                currency = currencyInstance
            }.format(value)
    } catch (e: Throwable) {
        // Formatting errors become null, the same result as a null receiver, so callers cannot
        // tell the two apart.
        null
    }
}

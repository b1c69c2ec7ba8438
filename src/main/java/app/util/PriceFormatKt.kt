package app.util

import app.place.Price2
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats the price with its currency code according to the specified [currentLocale].
 *
 * @param currentLocale The [Locale] to use for formatting. Defaults to the system default locale.
 * @return The formatted price string, or null if invalid.
 */
fun PriceLegacy.formatCurrency(currentLocale: Locale?): String? {
    // Currency.getInstance throws for a code that is not ISO 4217, and that case returns null.
    return try {
        val currencyInstance = Currency.getInstance(currencyCode)
        NumberFormat.getCurrencyInstance(currentLocale ?: Locale.getDefault()).apply {
            // Amounts with more fractional digits are rounded half-even, e.g. 1.005 becomes 1.00.
            maximumFractionDigits = 2
            currency = currencyInstance
        }.format(amount)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Formats this [Price2] using its ISO currency code and the given locale,
 * or returns null if invalid.
 */
fun Price2.formatCurrency(currentLocale: Locale?): String? {
    return try {
        // Currency.getInstance throws for a code that is not ISO 4217, and that case returns null.
        val currencyInstance = Currency.getInstance(this.currencyCode)
        val locale = currentLocale ?: Locale.getDefault()
        NumberFormat.getCurrencyInstance(locale).apply {
            // Amounts with more fractional digits are rounded half-even, e.g. 1.005 becomes 1.00.
            maximumFractionDigits = 2
            currency = currencyInstance
        }.format(this.amount)
    } catch (e: Throwable) {
        null
    }
}

package app.pricing

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Holds a price range with optional [lower] and [upper] boundaries.
 */
data class RangeLegacy(val value: String, val lower: Int?, val upper: Int?, val count: Int) {
	/**
	 * Formats [value] as an amount in the currency of the given [locale], without fraction digits.
	 * If this fails, an empty string will be returned.
	 *
	 * @param locale the locale to use for currency formatting.
	 */
	private fun formatCurrency(value: Int, locale: Locale): String {
		// Currency.getInstance throws for locales without a country or with an unsupported one, so
		// the catch turns those into an empty string.
		return try {
			val currency = Currency.getInstance(locale)

			val formatter = NumberFormat.getCurrencyInstance(locale)
			// Zero fraction digits makes the formatter round, so a value of 12 prints as a whole
			// amount with no decimals.
			formatter.maximumFractionDigits = 0
			// Setting the currency explicitly keeps the symbol tied to the locale's country.
			formatter.currency = currency
			formatter.format(value)
		}
		catch (e: Throwable) {
			""
		}
	}

	/**
	 * Formats the lower boundary to the given [locale] currency. If lower is null, an empty string is returned.
	 */
	fun formatLower(locale: Locale) = lower?.let { formatCurrency(it, locale) }.orEmpty()

	/**
	 * Formats the upper boundary to the given [locale] currency. If upper is null, an empty string is returned.
	 */
	fun formatUpper(locale: Locale) = upper?.let { formatCurrency(it, locale) }.orEmpty()
}

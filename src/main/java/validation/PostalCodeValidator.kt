/*
 * Validates postal codes with a pattern keyed by the upper-cased locale country, falling back to a
 * non-blank check for unknown or null locales.
 */
package validation

import app.validation.InputValidator
import java.util.Locale

class PostalCodeValidator(private val selectedLocale: Locale?) : InputValidator {

    private val fallbackValidator by lazy { LengthRangeValidator(1) }

    private val regexByCountry = mapOf(
        "BE" to Regex("""^\d{4}(?:\s[a-zA-Z]{2})?$"""),
        "NL" to Regex("""^\d{4}(?:\s[a-zA-Z]{2})?$"""),
        "DK" to Regex("""^[0-9]{4}$"""),
        "SE" to Regex("""^[0-9]{5}$"""),
        "LX" to Regex("""^[0-9]{4}$"""),
        "FI" to Regex("""^[0-9]{5}$"""),
        "LU" to Regex("""^\d{4}$"""),
        "CH" to Regex("""^\d{4}(?:\s[a-zA-Z]{2})?$"""),
    )

    override fun isValid(value: String): Boolean {
        val regexForCountry = selectedLocale?.country?.uppercase()?.let { regexByCountry[it] }

        // The trimmed value must match fully, e.g. "1000" or "1000 ab" pass for BE but "1000AB"
        // fails; the fallback's upper bound is the untrimmed length, so it accepts any value with
        // a non-whitespace character.
        return regexForCountry?.matches(value.trim()) ?: fallbackValidator.isValid(value)
    }
}

/*
 * Applies a per-country pattern chosen by locale country; only BE has one, so any other or null
 * locale accepts every value.
 */
package validation

import app.validation.InputValidator
import java.util.Locale

class CountryRegexValidator(private val locale: Locale?) : InputValidator {

    private val regexByCountry = mapOf(
        "BE" to Regex("""^(\w|\d).*$"""),
    )

    override fun isValid(value: String): Boolean {
        val regexForCountry = regexByCountry[locale?.country]

        // For BE the value must start with a letter, digit or underscore.
        return regexForCountry?.matches(value) ?: true
    }
}

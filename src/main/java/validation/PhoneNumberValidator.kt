/*
 * Checks a phone number is only digits: 8 to 12 for BE, LU, NL or CH locales, otherwise 9 or 10,
 * so spaces or a plus sign fail.
 */
package validation

import app.validation.InputValidator
import java.util.Locale

open class PhoneNumberValidator(private val locale: Locale?) : InputValidator {
    private val regexByCountry = mapOf(
        "BE" to Regex("""^[0-9]{8,12}$"""),
        "LU" to Regex("""^[0-9]{8,12}$"""),
        "NL" to Regex("""^[0-9]{8,12}$"""),
        "CH" to Regex("""^[0-9]{8,12}$"""),
    )

    private val defaultRegex = Regex("""^\d{9,10}$""")

    override fun isValid(value: String): Boolean {
        val regexForCountry = regexByCountry[locale?.country] ?: defaultRegex

        return regexForCountry.matches(value)
    }
}

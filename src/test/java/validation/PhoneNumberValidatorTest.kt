/*
 * Checks PhoneNumberValidator by listing which candidates it accepts for a locale; filter keeps
 * input order.
 */
package validation

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The phone number field of the checkout customer form. */
class PhoneNumberValidatorTest {

    private fun accepted(locale: Locale?, vararg numbers: String) = numbers.filter { PhoneNumberValidator(locale).isValid(it) }

    @Test
    fun beneluxAndSwissNumbersTake8To12DigitsOthers9Or10AndOnlyDigits() {
        val digits8 = "04701234"
        val digits12 = "003247012345"
        // Belgium: 8 and 12 digits pass; 7 and 13 digits, a plus sign and spaces fail.
        assertEquals(listOf(digits8, digits12), accepted(Locale("fr", "BE"), digits8, digits12, "0470123", "0032470123456", "+32470123456", "0470 12 34 56"))
        assertEquals(listOf(digits8), accepted(Locale("de", "CH"), digits8, "0791234"))
        // France: 9 and 10 digits pass; 8 and 11 digits and dashes fail.
        assertEquals(listOf("612345678", "0612345678"), accepted(Locale("fr", "FR"), "612345678", "0612345678", digits8, "06123456789", "06-12-34-56-78"))
        assertEquals(listOf("612345678"), accepted(null, "612345678", digits8))
    }
}

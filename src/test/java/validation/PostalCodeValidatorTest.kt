/*
 * Checks PostalCodeValidator by listing which candidates it accepts for each locale, in input
 * order.
 */
package validation

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The postal code field of the checkout address forms. */
class PostalCodeValidatorTest {

    private fun accepted(locale: Locale?, vararg codes: String) = codes.filter { PostalCodeValidator(locale).isValid(it) }

    @Test
    fun eachCountryHasItsOwnPatternAndOtherCountriesNeedOnlyOneCharacter() {
        val be = Locale("nl", "BE")
        // Belgium: four digits pass, optionally followed by a space and two letters, with
        // surrounding spaces allowed. Three or five digits, letters with no space before them, or
        // letters alone fail.
        assertEquals(listOf("1000", "1000 AB", " 1000 "), accepted(be, "1000", "1000 AB", " 1000 ", "100", "10000", "1000AB", "ABCD"))
        assertEquals(listOf("12345"), accepted(Locale("sv", "SE"), "12345", "1234", "123 45"))
        assertEquals(listOf("1234"), accepted(Locale("fr", "LU"), "1234", "12345", "L-1234"))
        // France here: any non-blank text passes; empty text or spaces only fail.
        assertEquals(listOf("75001", "SW1A 1AA"), accepted(Locale("fr", "FR"), "75001", "SW1A 1AA", "", "   "))
        assertEquals(listOf("x"), accepted(null, "x", " "))
    }
}

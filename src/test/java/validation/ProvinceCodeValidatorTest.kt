/*
 * Checks ProvinceCodeValidator: in Italy only the listed uppercase codes pass, whether the locale
 * gives a language or only the country. Elsewhere, or with no locale, every value passes.
 */
package validation

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The province field of the Italian checkout address form. */
class ProvinceCodeValidatorTest {

    @Test
    fun inItalyOnlyAListedUppercaseProvinceCodePassesElsewhereAnyValue() {
        val values = listOf("RM", "MI", "KR", "UD", "XX", "rm", "ROMA", "", "R M")
        val italy = ProvinceCodeValidator(Locale.ITALY)
        val italyWithoutLanguage = ProvinceCodeValidator(Locale("", "IT"))
        // XX, lowercase, a full name, empty text and a spaced code all fail here.
        assertEquals(listOf("RM", "MI", "KR", "UD"), values.filter(italy::isValid))
        assertEquals(listOf("RM", "MI", "KR", "UD"), values.filter(italyWithoutLanguage::isValid))
        assertEquals(values, values.filter(ProvinceCodeValidator(Locale.FRANCE)::isValid))
        assertEquals(values, values.filter(ProvinceCodeValidator(null)::isValid))
    }
}

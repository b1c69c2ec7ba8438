/*
 * Checks SearchTermValidator: " Nic " keeps three characters once trimmed and passes, while " Ni
 * " keeps two and fails.
 */
package voucher.search

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Location suggestions are asked for only from three typed characters on. */
class SearchTermValidatorTest {
    @Test
    fun threeCharactersWithoutSurroundingSpacesAreNeeded() {
        assertTrue(SearchTermValidator().isValid(" Nic "))
        assertFalse(SearchTermValidator().isValid(" Ni  "))
    }
}

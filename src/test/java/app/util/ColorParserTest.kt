/*
 * Checks the three accepted colour forms and three rejected inputs of ColorParser.parseColor.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The CMS colours of the shop and hub pages (GetShopModelUseCase, GetHubPageConfigUseCase) go through ColorParser. */
class ColorParserTest {
    @Test
    fun sixDigitsGetFullAlphaEightKeepTheirsNamesIgnoreCase() {
        // The expected values are written as Long literals because they exceed the Int range;
        // toInt keeps the same 32 bits, so a colour with alpha FF is a negative Int.
        assertEquals(0xFF112233.toInt(), ColorParser.parseColor("#112233"))
        // With eight digits, the first pair is the alpha, 80 here, and the colour digits follow
        // it.
        assertEquals(0x80112233.toInt(), ColorParser.parseColor("#80112233"))
        assertEquals(0xFF008080.toInt(), ColorParser.parseColor("Teal"))
    }

    @Test
    fun malformedColoursAreRefused() {
        assertThrows(IllegalArgumentException::class.java) { ColorParser.parseColor("") }
        assertThrows(IllegalArgumentException::class.java) { ColorParser.parseColor("#12345") }
        assertThrows(IllegalArgumentException::class.java) { ColorParser.parseColor("sunset") }
    }
}

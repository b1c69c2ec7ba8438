package app.util

import app.place.Price2
import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** Ratings are shown truncated to tenths, whole prices round cents up, extra-night prices go in cents;
 * a price without a known currency formats as empty. */
class MoneyRoundingTest {
    @Test
    fun eachRoundingGoesItsOwnWay() {
        assertEquals(BigDecimal("4.9"), BigDecimal("4.99").truncateToTenths())
        assertEquals(BigDecimal("-2.1"), BigDecimal("-2.19").truncateToTenths())
        assertEquals(BigDecimal("2.01"), BigDecimal("2.001").ceilToCents())
        assertEquals(BigDecimal("12.35"), BigDecimal("12.345").roundToCents())
        assertEquals(1234, BigDecimal("12.349").toCents())
    }

    @Test
    fun aPriceWithoutAKnownCurrencyFormatsAsEmpty() {
        assertEquals("", Price2(BigDecimal("12.50")).formatCurrency(Locale.FRANCE))
        assertEquals("", Price2(BigDecimal("12.50"), "XYZ1").formatWholeCurrency(Locale.FRANCE))
    }
}

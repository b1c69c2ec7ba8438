/*
 * Contrasts four rounding modes on values that tell them apart.
 */
package app.util

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

/** Ratings are shown truncated to tenths, whole prices round cents up, extra-night prices go in cents. */
class MoneyRoundingTest {
    @Test
    fun eachRoundingGoesItsOwnWay() {
        assertEquals(BigDecimal("4.9"), BigDecimal("4.99").truncateToTenths())
        // Truncation goes toward zero, so -2.19 becomes -2.1, not -2.2.
        assertEquals(BigDecimal("-2.1"), BigDecimal("-2.19").truncateToTenths())
        assertEquals(BigDecimal("2.01"), BigDecimal("2.001").ceilToCents())
        // Rounding is half up: 12.345 becomes 12.35, where half-even would give 12.34.
        assertEquals(BigDecimal("12.35"), BigDecimal("12.345").roundToCents())
        // 12.349 is 1234.9 cents, and the fraction of a cent is dropped.
        assertEquals(1234, BigDecimal("12.349").toCents())
    }
}

/*
 * Rescales money values. For example, 2.345 rounds half-up to 2.35, and toCents drops any digits
 * past the integer.
 */
package app.util

import java.math.BigDecimal
import java.math.RoundingMode

internal fun BigDecimal.roundToCents(): BigDecimal = setScale(2, RoundingMode.HALF_UP)

fun BigDecimal.truncateToTenths(): BigDecimal = setScale(1, RoundingMode.DOWN)

fun BigDecimal.ceilToCents(): BigDecimal = setScale(2, RoundingMode.UP)

fun BigDecimal.toCents() = (this * BigDecimal(100)).toInt()

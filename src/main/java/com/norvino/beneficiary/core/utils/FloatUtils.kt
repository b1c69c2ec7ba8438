/*
 * Rounds a float to Int with half-up decimal rounding on its string form, so 2.5f gives 3 and
 * -2.5f gives -3.
 */
package com.norvino.beneficiary.core.utils

import app.util.ceilToCents
import java.math.BigDecimal
import java.math.RoundingMode

fun Float.roundToInt(): Int = BigDecimal(toString()).setScale(0, RoundingMode.HALF_UP).toInt()

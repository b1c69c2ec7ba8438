package com.norvino.beneficiary.core.utils

import app.util.ceilToCents
import java.math.BigDecimal

/**
 * Goes through toString so the decimal shown is rounded, not the binary float. For example, 2.1f
 * becomes "2.1" rather than 2.0999999.
 */
fun Float.roundToInt(): Int = BigDecimal(toString()).ceilToCents().toInt()

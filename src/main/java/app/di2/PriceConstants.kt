/*
 * Top-level BigDecimal constants holding one hundred and zero, shared by importers.
 */
package app.di2

import java.math.BigDecimal

val HUNDRED = BigDecimal(100)



val ZERO: BigDecimal = BigDecimal.ZERO

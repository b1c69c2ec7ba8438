/*
 * Moshi adapter that carries BigDecimal as text, so values keep their full precision instead of
 * passing through double.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

/** Reads and writes BigDecimal values as JSON strings, without exponent notation. */
class BigDecimalAdapter {
    @ToJson
    fun toJson(value: BigDecimal): String = value.toPlainString()

    @FromJson
    fun fromJson(value: String): BigDecimal = BigDecimal(value)
}

/*
 * Moshi adapter that carries BigInteger as decimal text, so large values keep every digit.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigInteger

/** Reads and writes BigInteger values as JSON strings. */
class BigIntegerAdapter {
    @ToJson
    fun toJson(value: BigInteger): String = value.toString()

    /**
     * Text such as 1.5 throws NumberFormatException.
     */
    @FromJson
    fun fromJson(value: String): BigInteger = BigInteger(value)
}

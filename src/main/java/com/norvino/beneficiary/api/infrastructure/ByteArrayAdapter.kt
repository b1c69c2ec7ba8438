/*
 * Moshi adapter that maps bytes to text by UTF-8 decoding, not Base64.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/** Reads and writes byte arrays as JSON strings (UTF-8). */
class ByteArrayAdapter {
    /**
     * Byte sequences that are not valid UTF-8 are replaced during decoding.
     */
    @ToJson
    fun toJson(data: ByteArray): String = String(data, Charsets.UTF_8)

    @FromJson
    fun fromJson(data: String): ByteArray = data.toByteArray(Charsets.UTF_8)
}

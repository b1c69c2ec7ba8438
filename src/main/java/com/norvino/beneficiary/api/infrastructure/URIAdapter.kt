/*
 * Moshi adapter between URI and its string form.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.URI

/** Reads and writes URI values as JSON strings. */
class URIAdapter {
    @ToJson
    fun toJson(uri: URI): String = uri.toString()

    /**
     * Invalid URI text makes URI.create throw IllegalArgumentException.
     */
    @FromJson
    fun fromJson(s: String): URI = URI.create(s)
}

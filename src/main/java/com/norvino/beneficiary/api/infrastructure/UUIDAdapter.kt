/*
 * Moshi adapter between UUID and its textual form.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

/** Reads and writes UUID values as JSON strings. */
class UUIDAdapter {
    @ToJson
    fun toJson(uuid: UUID): String = uuid.toString()

    /**
     * Malformed text makes UUID.fromString throw IllegalArgumentException.
     */
    @FromJson
    fun fromJson(s: String): UUID = UUID.fromString(s)
}

/*
 * Moshi adapter that uses one ISO formatter in both directions; written values carry no offset or
 * zone.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/** Reads and writes LocalDateTime values as ISO-8601 local date-times, e.g. 2024-05-31T10:15:30. */
class LocalDateTimeAdapter {
    @ToJson
    fun toJson(value: LocalDateTime): String = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)

    /**
     * Trailing offset text, such as Z, is left unparsed and makes the parse throw
     * DateTimeParseException.
     */
    @FromJson
    fun fromJson(value: String): LocalDateTime = LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}

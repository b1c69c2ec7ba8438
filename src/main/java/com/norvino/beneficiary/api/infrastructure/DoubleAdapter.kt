/*
 * Moshi adapter for Double that also accepts quoted numbers on input.
 */
package com.norvino.beneficiary.api.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/** Writes Double values as JSON numbers and reads them from numbers or numeric strings. */
class DoubleAdapter {
    @ToJson
    fun toJson(writer: JsonWriter, value: Double) {
        writer.value(value)
    }

    @FromJson
    fun fromJson(reader: JsonReader): Double =
        if (reader.peek() == JsonReader.Token.STRING) reader.nextString().toDouble() else reader.nextDouble()
}

/*
 * Converts a DurationComponent to and from a JSON object with two required integer keys,
 * "duration" and "custom". fromJson matches each key by index against the options table, reads
 * both values through one shared int adapter and skips unknown keys. The result is built only
 * after endObject, so a key that never appears fails there, while an explicit null fails as soon
 * as it is read. toJson writes both keys in a fixed order and rejects a null value unless the
 * adapter is wrapped with nullSafe().
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DurationComponentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DurationComponent>() {

    /**
     * Key order sets the indexes that selectName returns: 0 for "duration" and 1 for "custom".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "custom")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "duration")

    override fun fromJson(reader: JsonReader): DurationComponent {
        var durationValue: Int? = null
        var customValue: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> durationValue = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("duration", "duration", reader)
                1 -> customValue = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("custom", "custom", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DurationComponent(
            duration = durationValue ?: throw Util.missingProperty("duration", "duration", reader),
            custom = customValue ?: throw Util.missingProperty("custom", "custom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DurationComponent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("custom")
        intAdapter.toJson(writer, value.custom)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DurationComponent").append(')')
    }
}

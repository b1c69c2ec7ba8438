/*
 * Reads and writes BorderColor as a JSON object holding one string key, color. Unknown keys are
 * skipped on read, a null or absent color is an error, and toJson emits the same single-key
 * object.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BorderColorJsonAdapter(moshi: Moshi) : JsonAdapter<BorderColor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "color")

    override fun fromJson(reader: JsonReader): BorderColor? {
        var _color: String? = null
        reader.beginObject()
        // Repeated color keys are all read, and only the last one is kept in _color.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    when {
                        // A color key that holds null fails here, before the missing-property
                        // check ever runs.
                        value_ == null -> throw Util.unexpectedNull("color", "color", reader)
                        else -> _color = value_
                    }
                }
            }
        }
        reader.endObject()
        return when {
            _color == null -> throw Util.missingProperty("color", "color", reader)
            else -> BorderColor(_color)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BorderColor?) {
        when (value_) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {}
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }

    /**
     * Capacity 33 equals the output length: 21 for the prefix, 11 for BorderColor and 1 for the
     * paren.
     */
    override fun toString(): String = buildString(capacity = 33) {
        append("GeneratedJsonAdapter(").append("BorderColor").append(')')
    }
}

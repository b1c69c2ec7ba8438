/*
 * Reads and writes BackgroundColor as a JSON object with a single string key, color. fromJson
 * skips unknown keys and fails unless a non-null color was read, while toJson writes the same
 * one-key shape back.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BackgroundColorJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundColor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "color")

    override fun fromJson(reader: JsonReader): BackgroundColor? {
        var _color: String? = null
        reader.beginObject()
        // If color appears more than once, each read overwrites the previous one, so the last
        // value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    when {
                        // A null here fails at once, so a color that is present but null never
                        // reaches the missing-property check below.
                        value_ == null -> throw Util.unexpectedNull("color", "color", reader)
                        else -> _color = value_
                    }
                }
            }
        }
        reader.endObject()
        return when {
            _color == null -> throw Util.missingProperty("color", "color", reader)
            else -> BackgroundColor(_color)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BackgroundColor?) {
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
     * Capacity 37 is the exact length of the result: 21 characters of prefix, 15 for
     * BackgroundColor and 1 for the closing paren.
     */
    override fun toString(): String = buildString(capacity = 37) {
        append("GeneratedJsonAdapter(").append("BackgroundColor").append(')')
    }
}

/*
 * Converts Color objects to and from JSON objects with a single color key through Moshi, requiring
 * that key on read and skipping any unknown keys.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColorJsonAdapter(moshi: Moshi) : JsonAdapter<Color>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "color")

    override fun fromJson(reader: JsonReader): Color {
        reader.beginObject()
        var color: String? = null
        while (reader.hasNext()) {
            // If color appears more than once, the last value wins; a JSON null for it throws
            // instead of being stored.
            when (reader.selectName(options)) {
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                            "color", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without a color key, such as an empty one, fails here rather than yielding a
        // Color.
        return Color(
                color = color ?: throw Util.missingProperty("color", "color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Color?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }

    /**
     * 27 is the exact result length: 21 + 5 for Color + 1.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Color").append(')')
    }
}

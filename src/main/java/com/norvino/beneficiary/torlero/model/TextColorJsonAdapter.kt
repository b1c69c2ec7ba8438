/*
 * Maps a TextColor to and from a JSON object holding one required "color" string, skipping any
 * other keys while reading.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextColorJsonAdapter(moshi: Moshi) : JsonAdapter<TextColor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "color")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TextColor").append(')')
    }

    override fun fromJson(reader: JsonReader): TextColor {
        var string: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for color throws at once, while a missing key is caught
                // only after the object closes.
                0 -> string = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "color",
                    "color",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"color":"red","x":1} the x pair is skipped and TextColor(color = "red") is built.
        val result = TextColor(
            color = string ?: throw Util.missingProperty("color", "color", reader)
        )
        return result
    }

    /**
     * A null input is rejected rather than written as JSON null, so the output always holds
     * exactly the color key.
     */
    override fun toJson(writer: JsonWriter, value: TextColor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.endObject()
    }
}

/*
 * Reads and writes a Subtitle as a JSON object with string fields "color" and "value", both
 * handled by one String adapter from the given Moshi. fromJson accepts the fields in any order and
 * skips unknown names. It builds the Subtitle only after the object closes with both fields set.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubtitleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subtitle>() {

    /**
     * selectName returns the index in this list: 0 for color, 1 for value, or -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")

    override fun fromJson(reader: JsonReader): Subtitle {
        reader.beginObject()
        var color: String? = null
        var value_: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, and a repeated key overwrites the earlier value, so
                // the last one wins.
                0 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (color == null) {
            throw Util.missingProperty("color", "color", reader)
        }
        // For {"color":"red"} the whole object is read before this check throws for the missing
        // value.
        if (value_ == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return Subtitle(
            color = color,
            value = value_
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subtitle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Subtitle)"
    }
}

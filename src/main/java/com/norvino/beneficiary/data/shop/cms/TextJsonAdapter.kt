/*
 * Reads and writes a Text as a JSON object with string fields "color" and "value", sharing one
 * String adapter from the given Moshi. fromJson fills two local slots as names are matched, in any
 * order, then checks both after endObject before building the Text. toJson writes color before
 * value.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Text>() {

    private val options: JsonReader.Options = JsonReader.Options.of("color", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")

    override fun fromJson(reader: JsonReader): Text {
        reader.beginObject()
        var color: String? = null
        var value_: String? = null
        while (reader.hasNext()) {
            // Index 0 is color, 1 is value, and -1 is any unlisted name, whose name and value are
            // both skipped so the loop can move on.
            when (reader.selectName(options)) {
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
        if (value_ == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return Text(
            color = color,
            value = value_
        )
    }

    override fun toJson(writer: JsonWriter, value_: Text?) {
        // Null input throws rather than writing a JSON null, and the error text points to
        // nullSafe() for nullable use.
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
        return "GeneratedJsonAdapter(Text)"
    }
}

/*
 * Reads and writes Button JSON through Moshi, handing strings and the nested Text object to
 * adapters looked up once at construction. Every field is required, so no mask or reflective
 * constructor is used: values collect in nullable locals and Button is built directly after
 * endObject. A key given as JSON null fails at once with unexpectedNull, and a key never seen
 * fails with missingProperty when the object ends. Keys not in the option list are skipped.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("backgroundColor", "borderColor", "text")

    /**
     * This single String adapter serves both color fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "backgroundColor")

    private val textAdapter: JsonAdapter<Text> = moshi.adapter(Text::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): Button? {
        reader.beginObject()
        var backgroundColor: String? = null
        var borderColor: String? = null
        var text: Text? = null

        // A key that repeats is not rejected: its later value overwrites the earlier one before
        // Button is built.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                1 -> borderColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("borderColor", "borderColor", reader)
                2 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
            }
        }
        reader.endObject()
        return Button(
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
            borderColor = borderColor ?: throw Util.missingProperty("borderColor", "borderColor", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    /**
     * Throws on a null Button; callers that may write null wrap this adapter with nullSafe, as the
     * message says.
     */
    override fun toJson(writer: JsonWriter, value_: Button?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("borderColor")
        stringAdapter.toJson(writer, value_.borderColor)
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Button)"
}

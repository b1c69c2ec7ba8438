/*
 * Converts Button to and from JSON, where all three fields are required. Reading loops over the
 * object's keys, rejects an explicit null at once and skips unknown keys. Button is built only
 * after the closing brace, and it throws if any field never appeared. The nested text object is
 * handled by the Text adapter taken from Moshi, so that adapter's own rules apply inside it.
 * Writing emits the keys in the order they are declared.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Button>() {
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "borderColor", "text")
    /**
     * One string adapter serves both color fields; the colors stay raw strings, and no format
     * check is done on them here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "backgroundColor"
    )
    private val textAdapter: JsonAdapter<Text> =moshi.adapter(Text::class.java,emptySet(),"text")
    override fun fromJson(reader: JsonReader): Button {
        var backgroundColor: String? = null
        var borderColor: String? = null
        var text: Text? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "backgroundColor",
                    "backgroundColor",
                    reader
                )
                1 -> borderColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "borderColor",
                    "borderColor",
                    reader
                )
                // Parsing of the nested object is handed to the Text adapter, so errors inside it
                // come from that adapter.
                2 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "text",
                    "text",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"backgroundColor":"a","text":{}} leaves borderColor null, so a
        // missing-property error naming borderColor is thrown before the text field is checked.
        return Button(
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
            borderColor = borderColor ?: throw Util.missingProperty("borderColor", "borderColor", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }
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
    /**
     * The number passed to buildString only sets the starting capacity; it does not limit the
     * length of the output.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Button").append(')')
    }
}

/*
 * Reads and writes CategoriesStyle as a JSON object with Moshi, using one string adapter for all
 * three colour fields. fromJson collects backgroundColor, borderColor and textColor by their index
 * in options and ignores any other name. It builds the object only when all three were seen with
 * non-null values. toJson writes the same three names in that order and refuses a null value.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CategoriesStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesStyle>() {
    /**
     * The order 0 backgroundColor, 1 borderColor, 2 textColor is what selectName returns and what
     * the when in fromJson relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "borderColor",
            "textColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "backgroundColor")

    override fun fromJson(reader: JsonReader): CategoriesStyle {
        var backgroundColor: String? = null
        var borderColor: String? = null
        var textColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With input {"textColor":"x","textColor":"y"}, the second value replaces the first.
            // backgroundColor and borderColor are still missing, so construction throws
            // missingProperty.
            when (reader.selectName(options)) {
                0 -> backgroundColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                1 -> borderColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("borderColor", "borderColor", reader)
                2 -> textColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textColor", "textColor", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoriesStyle(
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                    "backgroundColor", reader),
            borderColor = borderColor ?: throw Util.missingProperty("borderColor",
                    "borderColor", reader),
            textColor = textColor ?: throw Util.missingProperty("textColor", "textColor",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoriesStyle?) {
        // A null object is rejected rather than written as JSON null; nullSafe() wraps this
        // adapter to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("borderColor")
        stringAdapter.toJson(writer, value.borderColor)
        writer.name("textColor")
        stringAdapter.toJson(writer, value.textColor)
        writer.endObject()
    }

    /**
     * 37 matches the length of GeneratedJsonAdapter(CategoriesStyle): 21 + 15 + 1 characters.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CategoriesStyle").append(')')
    }
}

/*
 * Maps OverlayBox to and from a JSON object with the keys backgroundColor, subtitle and title, all
 * passed through one String adapter. fromJson collects values into nullable locals in whatever
 * order the keys arrive and validates them only after endObject. toJson refuses a null box and
 * writes the keys in a fixed order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OverlayBoxJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OverlayBox>() {

    /**
     * Index 0 is backgroundColor, 1 is subtitle and 2 is title, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("backgroundColor", "subtitle", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "backgroundColor")

    override fun toString(): String = "GeneratedJsonAdapter(OverlayBox)"

    override fun fromJson(reader: JsonReader): OverlayBox {
        reader.beginObject()
        var backgroundColor: String? = null
        var subtitle: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value fails at once with an unexpected-null error,
                // before the rest of the object is read.
                0 -> backgroundColor = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor",
                    "backgroundColor", reader))
                1 -> subtitle = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle",
                    reader))
                2 -> title = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader))
                -1 -> {
                    // Keys that match no option give -1 and are consumed together with their
                    // values, so a "style" key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys fail here instead: {"title":"t"} passes the loop but throws on
        // backgroundColor, since that field is checked first.
        return OverlayBox(
                backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                "backgroundColor", reader),
                subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OverlayBox?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}

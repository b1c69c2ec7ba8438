/*
 * Converts Image to and from a JSON object keyed height, url and width, with one String adapter
 * handling all three values. fromJson keeps each value in a nullable local while it walks the
 * keys, then builds the Image once the object closes. toJson writes the keys in a fixed order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {

    /**
     * The index order here sets the branch numbers in fromJson: height is 0, url 1 and width 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "url", "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "height")

    override fun toString(): String = "GeneratedJsonAdapter(Image)"

    override fun fromJson(reader: JsonReader): Image {
        reader.beginObject()
        var height: String? = null
        var url: String? = null
        var width: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, but an explicit JSON null throws
                // instead of leaving the field unset.
                0 -> height = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "height", "height", reader
                ))
                1 -> url = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                ))
                2 -> width = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "width", "width", reader
                ))
                -1 -> {
                    // Keys outside the options, such as "alt", are skipped along with their value,
                    // so extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"url":"u"} fails here on height.
        return Image(
            height = height ?: throw Util.missingProperty("height", "height", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Image?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        stringAdapter.toJson(writer, value.height)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        stringAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}

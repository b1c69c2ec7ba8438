/*
 * Converts Image to and from JSON objects with the keys height, url and width, using one string
 * adapter for all three. Reading skips unknown keys and rejects an explicit null or a missing key
 * for any field. Writing emits the keys in that fixed order.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {

    private val options = JsonReader.Options.of("height", "url", "width")

    /**
     * One String adapter, looked up under the height name, is reused for url and width as well.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "height")

    override fun fromJson(reader: JsonReader): Image {
        var height: String? = null
        var url: String? = null
        var width: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> height = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                // A JSON number is accepted here too, because the string adapter returns a
                // number's text: a width of 300 becomes "300".
                2 -> width = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
            }
        }
        reader.endObject()

        // The checks run in the order height, url, width, so when several keys are missing the
        // error names height first.
        val heightValue = height ?: throw Util.missingProperty("height", "height", reader)
        val urlValue = url ?: throw Util.missingProperty("url", "url", reader)
        val widthValue = width ?: throw Util.missingProperty("width", "width", reader)

        return Image(height = heightValue, url = urlValue, width = widthValue)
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

    override fun toString(): String = "GeneratedJsonAdapter(Image)"
}

/*
 * Reads and writes SellingPoint as a JSON object with the keys text and imageUrl, using a String
 * adapter and an Image adapter obtained from Moshi. fromJson collects both values in any order and
 * skips unknown keys. It fails on an explicit null or a missing key, and toJson writes both keys
 * in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SellingPointJsonAdapter(moshi: Moshi) : JsonAdapter<SellingPoint>() {
    /**
     * Index 0 is text and 1 is imageUrl, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "imageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): SellingPoint {
        var image: Image? = null
        var string: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val i = reader.selectName(options)
            when (i) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    string = stringAdapter.fromJson(reader)
                    if (string == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> {
                    image = imageAdapter.fromJson(reader)
                    if (image == null) {
                        // Errors name the Kotlin property icon first and the JSON key imageUrl
                        // second.
                        throw Util.unexpectedNull(
                            "icon", "imageUrl", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Both values are required and have no default, so either absence throws missingProperty
        // once the whole object has been consumed.
        if (string == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        if (image == null) {
            throw Util.missingProperty("icon", "imageUrl", reader)
        }
        return SellingPoint(
            text = string,
            icon = image
        )
    }

    override fun toJson(writer: JsonWriter, entity: SellingPoint?) {
        if (entity == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, entity.text)
        writer.name("imageUrl")
        imageAdapter.toJson(writer, entity.icon)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 is the exact length: 21 for the prefix, 12 for SellingPoint and 1 for
        // the parenthesis.
        val sb = StringBuilder(34).apply { append("GeneratedJsonAdapter(").append("SellingPoint").append(')') }
        return sb.toString()
    }
}

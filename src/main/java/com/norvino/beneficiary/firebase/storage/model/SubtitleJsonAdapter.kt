/*
 * Reads and writes a Subtitle as a JSON object with the required string keys "color" and "value",
 * using one String adapter for both. Reading collects each key into a nullable local. It fails as
 * soon as either key holds JSON null, and fails again after the object ends if either key never
 * appeared. Unknown keys are skipped.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubtitleJsonAdapter(moshi: Moshi) : JsonAdapter<Subtitle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "color")

    override fun fromJson(reader: JsonReader): Subtitle {
        var color: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                            "color", reader)
                }
                1 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys must have been seen by now; a missing one throws through Util.missingProperty,
        // which names the JSON key "color" or "value".
        return Subtitle(
                color = color ?: throw Util.missingProperty("color", "color", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, subtitle: Subtitle?) {
        if (subtitle == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, subtitle.color)
        writer.name("value")
        stringAdapter.toJson(writer, subtitle.value)
        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length: 21 characters for "GeneratedJsonAdapter(", 8 for "Subtitle"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Subtitle").append(')')
    }
}

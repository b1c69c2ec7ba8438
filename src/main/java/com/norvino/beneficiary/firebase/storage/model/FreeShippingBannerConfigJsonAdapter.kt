/*
 * Converts between a JSON object and a FreeShippingBannerConfig with exactly two required keys,
 * text and backgroundColor. fromJson reads keys in any order, delegating text to a Text adapter
 * and backgroundColor to a String adapter from the Moshi instance, and skips any other key. An
 * explicit null fails at once, and a key never seen fails after the object closes. toJson writes
 * text then backgroundColor and refuses a null value.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FreeShippingBannerConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FreeShippingBannerConfig>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "text",
            "backgroundColor",
        )

    /**
     * Nested Text objects are read and written entirely by this delegate.
     */
    private val textAdapter: JsonAdapter<Text> =
        moshi.adapter(
            Text::class.java,
            emptySet(),
            "text",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "backgroundColor",
        )

    /**
     * Both slots start null; a repeated key keeps the last value, and an unknown key such as
     * "icon" is skipped whole.
     */
    override fun fromJson(reader: JsonReader): FreeShippingBannerConfig {
        var text: Text? = null
        var backgroundColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text =
                        textAdapter.fromJson(reader)
                            ?: throw unexpectedNull("text", "text", reader)
                }
                1 -> {
                    backgroundColor =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("backgroundColor", "backgroundColor", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // text is checked before backgroundColor, so an empty object {} reports text as the
        // missing property.
        return FreeShippingBannerConfig(
            text = text ?: throw missingProperty("text", "text", reader),
            backgroundColor =
                backgroundColor
                    ?: throw missingProperty("backgroundColor", "backgroundColor", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FreeShippingBannerConfig?,
    ) {
        // A null config is rejected; nullSafe() is required for nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FreeShippingBannerConfig)"
}

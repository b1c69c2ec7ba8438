/*
 * Reads and writes PromoCodeInfo as a JSON object with Moshi, where backgroundColor, borderColor
 * and text are all required and non-null. fromJson walks the object once and routes each known
 * name, by its index in options, to a shared String adapter or to the Text adapter. Unknown names
 * are skipped. It checks that every key was present only after endObject. toJson writes the three
 * keys in declaration order and rejects a null PromoCodeInfo.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromoCodeInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoCodeInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "backgroundColor",
            "borderColor",
            "text",
        )

    /**
     * Shared by backgroundColor and borderColor, since both are plain non-null String fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "backgroundColor",
        )

    private val textAdapter: JsonAdapter<Text> =
        moshi.adapter(
            Text::class.java,
            emptySet(),
            "text",
        )

    override fun fromJson(reader: JsonReader): PromoCodeInfo? {
        // Locals start null to mark keys not yet seen; if a key repeats, the later value replaces
        // the earlier one.
        var resultBackgroundColor: String? = null
        var resultBorderColor: String? = null
        var resultText: Text? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resultBackgroundColor = when (val rawValue = stringAdapter.fromJson(reader)) {
                        // An explicit JSON null throws at once, before the rest of the object is
                        // read: {"backgroundColor": null, ...} fails here even when every other
                        // key is valid.
                        null ->
                            throw Util.unexpectedNull(
                                "backgroundColor",
                                "backgroundColor",
                                reader,
                            )
                        else -> rawValue
                    }
                }
                1 -> {
                    resultBorderColor =
                        when (val rawValue = stringAdapter.fromJson(reader)) {
                            null ->
                                throw Util.unexpectedNull(
                                    "borderColor",
                                    "borderColor",
                                    reader,
                                )
                            else -> rawValue
                        }
                }
                // A null text value is rejected the same way, and any error inside the Text
                // adapter propagates unchanged.
                2 -> {
                    resultText = when (val rawValue = textAdapter.fromJson(reader)) {
                        null ->
                            throw Util.unexpectedNull("text", "text", reader)
                        else -> rawValue
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so the name is skipped above
                    // and this discards its value, however deeply nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the object stay null and throw through Util.missingProperty, checked in field order,
        // so backgroundColor is reported first when several are missing.
        return PromoCodeInfo(
            backgroundColor =
                resultBackgroundColor ?:
                throw Util.missingProperty(
                    "backgroundColor",
                    "backgroundColor",
                    reader,
                ),
            borderColor =
                resultBorderColor ?:
                throw Util.missingProperty(
                    "borderColor",
                    "borderColor",
                    reader,
                ),
            text =
                resultText ?:
                throw Util.missingProperty("text", "text", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PromoCodeInfo?,
    ) {
        // Throws instead of writing JSON null; wrapping the adapter with nullSafe() lets a null
        // PromoCodeInfo pass through as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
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
     * 35 is 21 characters for "GeneratedJsonAdapter(", 13 for "PromoCodeInfo" and 1 for ')', so
     * the builder never has to grow.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("PromoCodeInfo")
            append(')')
        }
}

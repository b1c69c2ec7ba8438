/*
 * Converts RibbonContent to and from a JSON object with the keys _uid, textColor, textValue and
 * backgroundColor. Reading walks the object once and matches each key against options by position.
 * Each value goes to a shared String or Color adapter taken from the Moshi instance, and writing
 * emits the four keys in the same order. The property uuid is stored under the JSON key _uid.
 * Every field is required and non-null, so both an explicit null and an absent key end in an
 * exception.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RibbonContentJsonAdapter(moshi: Moshi) : JsonAdapter<RibbonContent>() {
    /**
     * The index order here fixes the when branches in fromJson: 0 is _uid and 3 is
     * backgroundColor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_uid",
        "textColor",
        "textValue",
        "backgroundColor"
    )

    /**
     * This one adapter serves both uuid and textValue.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "uuid"
    )

    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(
        Color::class.java,
        emptySet(), "textColor"
    )

    override fun fromJson(reader: JsonReader): RibbonContent {
        var uuid: String? = null
        var textColor: Color? = null
        var textValue: String? = null
        var backgroundColor: Color? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. A repeated key simply overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                // A JSON null throws at once, naming both the property and its key, instead of
                // waiting for the missing-property check below.
                0 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "uuid", "_uid", reader
                )
                1 -> textColor = colorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "textColor", "textColor", reader
                )
                2 -> textValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "textValue", "textValue", reader
                )
                3 -> backgroundColor = colorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "backgroundColor", "backgroundColor", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value is still null here only when its key never appeared, so each absent key throws.
        // When several keys are absent, the first one checked, uuid, is the one reported.
        return RibbonContent(
            uuid = uuid ?: throw Util.missingProperty("uuid", "_uid", reader),
            textColor = textColor ?: throw Util.missingProperty(
                "textColor",
                "textColor",
                reader
            ),
            textValue = textValue ?: throw Util.missingProperty("textValue", "textValue", reader),
            backgroundColor = backgroundColor ?: throw Util.missingProperty(
                "backgroundColor",
                "backgroundColor",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RibbonContent?) {
        // A top-level null is refused here, so nullable values must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_uid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("textColor")
        colorAdapter.toJson(writer, value_.textColor)
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.textValue)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RibbonContent").append(')')
    }
}

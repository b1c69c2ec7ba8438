/*
 * Converts between Button and a JSON object with the keys backgroundColor, borderColor, textColor,
 * textValue and target. fromJson reads each key into a local through a per-type adapter and skips
 * unknown keys. It then checks the required fields and calls the Button constructor, while toJson
 * writes all five keys in a fixed order. Background and text colors share one Color adapter,
 * whereas borderColor goes through a nullable one and may stay null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {
    /**
     * Key order fixes the indexes selectName returns in fromJson, so reordering these names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundColor",
        "borderColor",
        "textColor",
        "textValue",
        "target"
    )
    private val colorAdapter: JsonAdapter<Color> = moshi.adapter<Color>(Color::class.java, emptySet(), "backgroundColor")
    private val nullableColorAdapter: JsonAdapter<Color?> = moshi.adapter<Color?>(Color::class.java, emptySet(), "borderColor")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "textValue")
    /**
     * A List<Target> needs a parameterized Type built with Types, because List::class.java alone
     * would lose the element type.
     */
    private val listOfTargetAdapter: JsonAdapter<List<Target>> = moshi.adapter<List<Target>>(
        Types.newParameterizedType(List::class.java, Target::class.java),
        emptySet(),
        "targetList"
    )

    override fun fromJson(reader: JsonReader): Button? {
        reader.beginObject()
        var backgroundColor: Color? = null
        var borderColor: Color? = null
        var textColor: Color? = null
        var textValue: String? = null
        var targetList: List<Target>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value_ = colorAdapter.fromJson(reader)
                    when {
                        value_ == null -> throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                        else -> backgroundColor = value_
                    }
                }
                // borderColor accepts a JSON null or may be absent, and in either case it stays
                // null; no check below requires it.
                1 -> borderColor = nullableColorAdapter.fromJson(reader)
                2 -> {
                    val value_ = colorAdapter.fromJson(reader)
                    when {
                        value_ == null -> throw Util.unexpectedNull("textColor", "textColor", reader)
                        else -> textColor = value_
                    }
                }
                3 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    when {
                        value_ == null -> throw Util.unexpectedNull("textValue", "textValue", reader)
                        else -> textValue = value_
                    }
                }
                4 -> {
                    // An empty array passes this null check, but it later makes the Button
                    // constructor throw IllegalArgumentException, because Button takes the first
                    // element as target.
                    val value_ = listOfTargetAdapter.fromJson(reader)
                    when {
                        value_ == null -> throw Util.unexpectedNull("targetList", "target", reader)
                        else -> targetList = value_
                    }
                }
            }
        }
        reader.endObject()
        // Required fields are checked in this order, and only the first missing one is reported.
        // For example, an object holding only textValue and target fails on backgroundColor.
        return when {
            backgroundColor == null -> throw Util.missingProperty(
                "backgroundColor",
                "backgroundColor",
                reader
            )
            textColor == null -> throw Util.missingProperty("textColor", "textColor", reader)
            textValue == null -> throw Util.missingProperty("textValue", "textValue", reader)
            // The error names both the Kotlin property targetList and the JSON key target.
            targetList == null -> throw Util.missingProperty("targetList", "target", reader)
            else -> Button(
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                textColor = textColor,
                textValue = textValue,
                targetList = targetList
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Button?) {
        when (value_) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {}
        }
        writer.beginObject()
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("borderColor")
        nullableColorAdapter.toJson(writer, value_.borderColor)
        writer.name("textColor")
        colorAdapter.toJson(writer, value_.textColor)
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.textValue)
        writer.name("target")
        // Only targetList is written under target; Button's derived target property is not written
        // separately.
        listOfTargetAdapter.toJson(writer, value_.targetList)
        writer.endObject()
    }

    /**
     * 28 is 21 for the prefix, 6 for Button and 1 for the paren.
     */
    override fun toString(): String = buildString(capacity = 28) {
        append("GeneratedJsonAdapter(").append("Button").append(')')
    }
}

/*
 * Converts CategoryText objects to and from JSON objects with Moshi. fromJson reads textValue and
 * target as required strings, and targetFilters and targetHubPage as nullable values. It records
 * in a bit mask which of the two optional keys appeared. If both appeared, it calls the
 * constructor directly; otherwise it calls the Kotlin defaults-filling constructor, found by
 * reflection once and cached in constructorRef, so absent keys get the defaults declared in
 * CategoryText. toJson writes the four keys in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryTextJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryText>() {
    /**
     * Index order here defines the when branches in fromJson: 0 textValue, 1 target, 2
     * targetFilters, 3 targetHubPage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("textValue", "target",
            "targetFilters", "targetHubPage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableFiltersAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java,
            emptySet(), "targetFilters")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "targetHubPage")

    /**
     * Null until the first read that lacks an optional key; volatile so other threads see the
     * cached constructor once it is stored.
     */
    @Volatile
    private var constructorRef: Constructor<CategoryText>? = null

    override fun fromJson(reader: JsonReader): CategoryText {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        var text: String? = null
        var target: String? = null
        var targetFilters: Filters? = null
        var targetHubPage: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "textValue", reader)
                }

                1 -> {
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                            "target", reader)
                }

                2 -> {
                    targetFilters = nullableFiltersAdapter.fromJson(reader)
                    // Bit 2 matches the position of targetFilters among the constructor
                    // parameters; an explicit JSON null still clears it, so a given null is kept
                    // rather than replaced by the default.
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 (4) and bit 3 (8) cleared is -1 - 4 - 8 = -13; if only targetHubPage was
        // present, the mask is -5 and the else branch runs.
        if (mask0 == -13) {
            // All parameters with default values were present.
            return CategoryText(
                    text = text ?: throw Util.missingProperty("text", "textValue", reader),
                    target = target ?: throw Util.missingProperty("target", "target",
                            reader),
                    targetFilters = targetFilters,
                    targetHubPage = targetHubPage
            )
        } else {
            // Let the synthetic defaults constructor fill in the missing parameters.
            val localConstructor: Constructor<CategoryText> = this.constructorRef
                    ?: CategoryText::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Filters::class.java, String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter types looked up above, with the mask second to last
            // and null for the marker; required fields are checked before the reflective call.
            return localConstructor.newInstance(
                    text ?: throw Util.missingProperty("text", "textValue", reader),
                    target ?: throw Util.missingProperty("target", "target", reader),
                    targetFilters,
                    targetHubPage,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CategoryText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.text)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("targetFilters")
        nullableFiltersAdapter.toJson(writer, value_.targetFilters)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }

    /**
     * 34 is the exact result length: 21 for GeneratedJsonAdapter( + 12 for CategoryText + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CategoryText").append(')')
    }
}

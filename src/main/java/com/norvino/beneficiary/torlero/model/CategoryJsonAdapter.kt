/*
 * Converts Category objects to and from JSON objects with Moshi. fromJson collects the six keys in
 * any order and skips unknown ones. It builds Category with every argument named, so no
 * constructor defaults are used, and an absent targetFilters or targetHubPage stays null. The four
 * string fields, including uid read from the _uid key, are required: a JSON null or a missing key
 * throws. toJson writes the six keys back in the order of options.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * selectName returns the position in this list, so branch 0 is _uid and branch 5 is
     * targetHubPage; the keys must stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_uid", "target", "component",
            "textValue", "targetFilters", "targetHubPage")

    /**
     * One adapter serves all four required strings; each caller throws on a null it returns.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uid")

    private val nullableFiltersAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java,
            emptySet(), "targetFilters")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "targetHubPage")

    override fun fromJson(reader: JsonReader): Category {
        reader.beginObject()
        var uid: String? = null
        var target: String? = null
        var component: String? = null
        var textValue: String? = null
        var targetFilters: Filters? = null
        var targetHubPage: String? = null
        while (reader.hasNext()) {
            // A repeated key keeps its last value, since each branch overwrites the local
            // variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                            "_uid", reader)
                }

                1 -> {
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                            "target", reader)
                }

                2 -> {
                    component = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("component",
                            "component", reader)
                }

                3 -> {
                    textValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textValue",
                            "textValue", reader)
                }

                4 -> {
                    // Unlike the string fields, a null here is kept, and an absent key leaves the
                    // initial null.
                    targetFilters = nullableFiltersAdapter.fromJson(reader)
                }

                5 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order, so with several fields missing the error names
        // uid first.
        return Category(
                uid = uid ?: throw Util.missingProperty("uid", "_uid", reader),
                target = target ?: throw Util.missingProperty("target", "target",
                        reader),
                component = component ?: throw Util.missingProperty("component",
                        "component", reader),
                textValue = textValue ?: throw Util.missingProperty("textValue",
                        "textValue", reader),
                targetFilters = targetFilters,
                targetHubPage = targetHubPage
        )
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("component")
        stringAdapter.toJson(writer, value_.component)
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.textValue)
        writer.name("targetFilters")
        nullableFiltersAdapter.toJson(writer, value_.targetFilters)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }

    /**
     * 30 is the exact result length: 21 + 8 for Category + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }
}

/*
 * Converts CrossSellFilter objects to and from JSON objects with the keys name, values and
 * filterValueModel. fromJson walks the object once. It matches each key against options and hands
 * the value to either the shared string adapter or the string-list adapter. It builds the model
 * only after endObject, once every field has been seen. toJson writes the same three keys in a
 * fixed order and throws rather than accept a null value.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CrossSellFilterJsonAdapter(moshi: Moshi) : JsonAdapter<CrossSellFilter>() {

    /**
     * The key order matters because selectName returns the index of the matched key, so branches
     * 0, 1 and 2 in fromJson map to these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "values", "filterValueModel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * MutableList::class.java is java.util.List, so this requests the Moshi adapter for a list of
     * strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "values"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CrossSellFilter)"

    override fun fromJson(reader: JsonReader): CrossSellFilter {
        reader.beginObject()

        var name: String? = null
        var values: List<String>? = null
        var filterValueModel: String? = null
        while (reader.hasNext()) {
            // An unknown key yields -1 and is dropped together with its value. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> values = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("values", "values", reader)
                2 -> filterValueModel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("filterValueModel", "filterValueModel", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and that is reported as a missing
        // property rather than an unexpected null.
        return CrossSellFilter(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader),
            filterValueModel = filterValueModel ?: throw Util.missingProperty(
                "filterValueModel",
                "filterValueModel",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CrossSellFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("values")
        listOfStringAdapter.toJson(writer, value.values)
        writer.name("filterValueModel")
        stringAdapter.toJson(writer, value.filterValueModel)
        writer.endObject()
    }
}

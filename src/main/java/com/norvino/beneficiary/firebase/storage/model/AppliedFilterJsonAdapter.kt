/*
 * Converts AppliedFilter to and from a JSON object with the keys name and values. Each field goes
 * through an adapter taken from the Moshi instance at construction. Reading accepts the keys in
 * any order and builds the object only after the object closes. Writing emits both keys in a fixed
 * order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppliedFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppliedFilter>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for name, 1 for values and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values")

    override fun fromJson(reader: JsonReader): AppliedFilter {
        var nameValue: String? = null
        var valuesValue: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, at its key, while an
                // absent key fails later through missingProperty. A repeated key overwrites the
                // earlier value.
                0 -> nameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> valuesValue = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppliedFilter(
            name = nameValue ?: throw Util.missingProperty("name", "name", reader),
            values = valuesValue ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppliedFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("values")
        listOfStringAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of GeneratedJsonAdapter(AppliedFilter).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("AppliedFilter")
        append(')')
    }
}

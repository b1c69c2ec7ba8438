/*
 * Converts AppliedFilter to and from JSON with Moshi, delegating each field to an adapter obtained
 * from the Moshi instance at construction. When reading, both fields are required and must be
 * non-null, and both are always written.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppliedFilterJsonAdapter(moshi: Moshi) : JsonAdapter<AppliedFilter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "values")

    override fun fromJson(reader: JsonReader): AppliedFilter {
        var name: String? = null
        var values: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "name", 1 for "values" and -1 for any other key, whose name
            // and value are then skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> values = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here, after the whole object has been read, whereas an explicit
        // JSON null already fails inside the loop.
        return AppliedFilter(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppliedFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("values")
        listOfStringAdapter.toJson(writer, value.values)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "AppliedFilter" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppliedFilter").append(')')
    }
}

/*
 * Converts AppliedFilter to and from JSON by hand, taking one adapter per field type from the
 * Moshi instance given at construction. Reading walks the object's keys once, keeps each known
 * value in a local and skips any other key. The object is built only after the closing brace, so
 * both required fields are checked together there. Writing emits both keys in a fixed order.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppliedFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppliedFilter>() {
    /**
     * The order of keys here fixes the indexes that selectName returns: 0 for name, 1 for values
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "values")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "name"
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values")
    override fun fromJson(reader: JsonReader): AppliedFilter {
        var name: String? = null
        var values: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with an unexpected-null error, which is a
                // different failure from a key that is absent and only caught after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> values = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "values",
                    "values",
                    reader
                )
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction throws a
        // missing-property error; if a key appears twice, the last value read wins.
        return AppliedFilter(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            values = values ?: throw (Util.missingProperty("values", "values", reader))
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
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppliedFilter").append(')')
    }
}

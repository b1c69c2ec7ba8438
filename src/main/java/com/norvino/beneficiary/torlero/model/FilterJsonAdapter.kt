/*
 * Reads and writes a Filter as a JSON object with a required string "name" and a required string
 * list "values". fromJson matches each key by index against the options table, decodes it with the
 * matching adapter, and skips any other key together with its value. A key that never appears
 * throws after endObject, while an explicit null throws as soon as it is read. toJson writes
 * "name" and then "values", and refuses a null Filter unless the adapter is wrapped with
 * nullSafe().
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Filter>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * The type is built with Types.newParameterizedType so that Moshi resolves a List<String>
     * adapter rather than one for a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "values")

    override fun fromJson(reader: JsonReader): Filter {
        var nameValue: String? = null
        var valuesValue: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nameValue = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                1 -> valuesValue = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Filter(
            name = nameValue ?: throw Util.missingProperty("name", "name", reader),
            values = valuesValue ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Filter?) {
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

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Filter").append(')')
    }
}

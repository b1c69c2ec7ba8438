/*
 * Reads and writes a Filters object whose single required key, "filters", holds a list of Filter
 * objects. Each element is decoded by whatever adapter the given Moshi instance supplies for
 * Filter. Unknown keys are skipped, an explicit null for "filters" throws when it is read, and a
 * missing key throws after endObject. toJson writes the one field and rejects a null value unless
 * the adapter is wrapped with nullSafe().
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FiltersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Filters>() {

    private val options: JsonReader.Options = JsonReader.Options.of("filters")

    private val listOfFilterAdapter: JsonAdapter<List<Filter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Filter::class.java),
            emptySet(), "filters")

    override fun fromJson(reader: JsonReader): Filters {
        var filterListValue: List<Filter>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filterListValue = listOfFilterAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("filters", "filters", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty list, as in {"filters": []}, is accepted; missingProperty is reached only when
        // the key is absent.
        return Filters(
            filters = filterListValue ?: throw Util.missingProperty("filters", "filters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Filters?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters")
        listOfFilterAdapter.toJson(writer, value.filters)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Filters").append(')')
    }
}

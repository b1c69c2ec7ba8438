/*
 * Converts Content to and from a JSON object that holds a required component string and a required
 * list of CrossSellComponent values. fromJson reads the names in any order, skips unlisted ones,
 * and rejects a field that is null or absent. toJson writes both fields in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.torlero.components.CrossSellComponent
import com.squareup.moshi.internal.Util

class ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Content>() {
    /**
     * Indices 0 and 1 map to the two branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("component", "components")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "component")

    /**
     * Each list element is decoded by whatever adapter Moshi has registered for
     * CrossSellComponent, so any subtypes must be resolved there.
     */
    private val listOfBaseComponentAdapter: JsonAdapter<List<CrossSellComponent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CrossSellComponent::class.java),
            emptySet(), "components")

    /**
     * When a name repeats, the later value overwrites the earlier one, since each branch simply
     * reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): Content {
        var component: String? = null
        var components: List<CrossSellComponent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> component = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("component",
                        "component", reader)
                // A JSON null list fails here, while an empty array is accepted and yields an
                // empty list.
                1 -> components = listOfBaseComponentAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("components", "components", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so a missing field is reported once the whole
        // object has been consumed.
        return Content(
            component = component ?: throw Util.missingProperty("component", "component", reader),
            components = components ?: throw Util.missingProperty("components", "components",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("component")
        stringAdapter.toJson(writer, value_.component)
        writer.name("components")
        listOfBaseComponentAdapter.toJson(writer, value_.components)
        writer.endObject()
    }

    /**
     * Capacity 29 equals 21 prefix characters, 7 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Content").append(')')
    }
}

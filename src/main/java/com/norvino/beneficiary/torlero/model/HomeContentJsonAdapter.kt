/*
 * Converts HomeContent to and from a JSON object with a single "components" key, passing the list
 * itself to a list adapter obtained from the given Moshi. Reading keeps that key's value and skips
 * any other key. Writing always emits the key, even when the list is null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/** Adaptateur JSON pour [HomeContent]. */
class HomeContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeContent>() {
    /**
     * Index 0 matches "components"; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "components")

    private val nullableListOfHomeComponentsAdapter:
            JsonAdapter<List<HomeComponents>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeComponents::class.java),
            emptySet(), "components")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HomeContent {
        var components: List<HomeComponents>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value; if the key never appears,
                    // components stays null.
                    components = nullableListOfHomeComponentsAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeContent(
            components = components
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HomeContent?) {
        // A null value throws rather than writing JSON null, leaving null handling to a nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("components")
        nullableListOfHomeComponentsAdapter.toJson(writer, value_.components)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("HomeContent").append(')')
    }

}

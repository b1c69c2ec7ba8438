/*
 * Converts HubPageContent to and from a JSON object with the keys titleValue and components.
 * fromJson walks the object once, matching each key against options and keeping decoded values in
 * locals, then builds the object after endObject. toJson writes both keys in a fixed order through
 * adapters taken from the Moshi instance at construction.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HubPageContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageContent>() {
    /**
     * Each name's position is the branch number used in fromJson: titleValue is 0 and components
     * is 1. Reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("titleValue", "components")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "titleValue")

    private val nullableListOfHubPageComponentsAdapter: JsonAdapter<List<HubPageComponents>?> = moshi.adapter(Types.newParameterizedType(List::class.java, HubPageComponents::class.java), emptySet(), "components")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HubPageContent {
        var titleValue: String? = null
        var components: List<HubPageComponents>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a key that never appears is
                // caught later by missingProperty. A repeated key overwrites the earlier value.
                0 -> titleValue = stringAdapter.fromJson(reader) ?: throw unexpectedNull("titleValue", "titleValue", reader)
                // A null value and an absent key both leave components null.
                1 -> components = nullableListOfHubPageComponentsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HubPageContent(
            titleValue = titleValue ?: throw missingProperty("titleValue", "titleValue", reader),
            components = components
        )
    }

    override fun toJson(writer: JsonWriter, value_: HubPageContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("titleValue")
        stringAdapter.toJson(writer, value_.titleValue)
        writer.name("components")
        nullableListOfHubPageComponentsAdapter.toJson(writer, value_.components)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the result: 21 for the prefix, 14 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HubPageContent").append(')')
    }
}

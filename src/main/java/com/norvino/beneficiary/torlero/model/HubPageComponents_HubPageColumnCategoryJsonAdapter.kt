/*
 * Converts HubPageColumnCategory to and from JSON with Moshi. The categories array goes through a
 * List<CategoryImage> adapter and the title through a String adapter, both obtained once from the
 * given Moshi instance. fromJson walks the object's keys, skips unknown ones and builds the data
 * class only after endObject.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageComponents_HubPageColumnCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<HubPageComponents.HubPageColumnCategory>() {
    /**
     * Option indices 0 and 1 match the when branches below, and titleValue is the JSON key for
     * title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "titleValue")

    /**
     * Types.newParameterizedType builds the List<CategoryImage> type, so Moshi returns an adapter
     * that reads CategoryImage elements rather than a raw List.
     */
    private val listOfCategoryImageAdapter: JsonAdapter<List<CategoryImage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryImage::class.java),
        emptySet(), "categories")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun fromJson(reader: JsonReader): HubPageComponents.HubPageColumnCategory {
        var categories: List<CategoryImage>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null categories value throws rather than becoming an empty list, while an
                // empty JSON array is accepted.
                0 -> categories = listOfCategoryImageAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("categories", "categories", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title"
                    , "titleValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HubPageComponents.HubPageColumnCategory(
            categories = categories ?: throw Util.missingProperty("categories", "categories",
                reader),
            title = title ?: throw Util.missingProperty("title", "titleValue", reader)
        )
    }

    /**
     * Writes categories and then titleValue. A null argument throws NullPointerException, so
     * callers that want null output need nullSafe().
     */
    override fun toJson(writer: JsonWriter, category: HubPageComponents.HubPageColumnCategory?) {
        if (category == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfCategoryImageAdapter.toJson(writer, category.categories)
        writer.name("titleValue")
        stringAdapter.toJson(writer, category.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"HubPageComponents.HubPageColumnCategory"})"
    }
}

/*
 * Reads and writes HubPageColumnCategoryTiles as a JSON object with two required keys, categories
 * and title. The categories list goes through a List<Category> adapter from Moshi, and the title
 * goes through its String adapter. fromJson gathers both values into locals while scanning keys in
 * any order and skips unknown keys. It checks for missing keys only after endObject. toJson emits
 * categories and then title.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageColumnCategoryTilesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageColumnCategoryTiles>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "title")

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(),
            "categories",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): HubPageColumnCategoryTiles {
        var categories: List<Category>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is categories and index 1 is title, matching the order in options, while -1
            // means the key is not listed. For {"extra":5,"title":"Reds","categories":[]} the
            // extra key is skipped and both fields are set.
            when (reader.selectName(options)) {
                0 ->
                    categories =
                        listOfCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "categories",
                                "categories",
                                reader,
                            )

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here, so {"title":"Reds"}
        // fails on categories. An explicit JSON null for categories would instead fail inside the
        // loop.
        return HubPageColumnCategoryTiles(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        hubPageColumnCategoryTiles: HubPageColumnCategoryTiles?,
    ) {
        if (hubPageColumnCategoryTiles == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, hubPageColumnCategoryTiles.categories)
        writer.name("title")
        stringAdapter.toJson(writer, hubPageColumnCategoryTiles.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"HubPageColumnCategoryTiles"})"
}

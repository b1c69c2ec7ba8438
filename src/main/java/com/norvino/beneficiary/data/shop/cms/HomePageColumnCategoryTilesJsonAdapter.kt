/*
 * Converts HomePageColumnCategoryTiles to and from a JSON object. fromJson reads keys in any order
 * into nullable locals, and it builds the object only once all three required values are present.
 * toJson writes the three keys in a fixed order. Both directions share a list adapter and a string
 * adapter, which are built once from the given Moshi.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class HomePageColumnCategoryTilesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageColumnCategoryTiles>() {

    /**
     * The index order here (0 categories, 1 subtitle, 2 title) must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "subtitle", "title")

    private val listOfColumnCategoryAdapter: JsonAdapter<List<ColumnCategory>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ColumnCategory::class.java),
            emptySet(),
            "categories"
        )

    /**
     * One adapter serves both subtitle and title, because neither carries qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): HomePageColumnCategoryTiles {
        var categories: List<ColumnCategory>? = null
        var subtitle: String? = null
        var title: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so both the
                    // name and its whole value are skipped and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categories = listOfColumnCategoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                }
                1 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }

        reader.endObject()

        // An explicit JSON null fails inside the loop, while an absent key fails here, after the
        // whole object has been read.
        return HomePageColumnCategoryTiles(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, tiles: HomePageColumnCategoryTiles?) {
        if (tiles == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfColumnCategoryAdapter.toJson(writer, tiles.categories)
        writer.name("subtitle")
        stringAdapter.toJson(writer, tiles.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, tiles.title)
        writer.endObject()
    }

    /**
     * The capacity 49 is the exact length of the result: 21 characters for the prefix, 27 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("HomePageColumnCategoryTiles")
        append(')')
    }
}

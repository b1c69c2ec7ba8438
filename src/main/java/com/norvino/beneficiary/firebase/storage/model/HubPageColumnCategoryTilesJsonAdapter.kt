/*
 * Maps HubPageColumnCategoryTiles to and from a JSON object with the required keys categories and
 * title, and rejects either one when it is null or absent. Values are held in nullable locals
 * while keys arrive in any order, and the object is built only after endObject.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageColumnCategoryTilesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HubPageColumnCategoryTiles>() {
    /**
     * This order fixes the indices 0 and 1 that the when below matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "title")

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),  "categories")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),  "title")

    override fun fromJson(reader: JsonReader): HubPageColumnCategoryTiles {
        var categories: List<Category>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys return -1 and are skipped with their values; repeating a key
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The list adapter decodes each Category element; a null array throws
                // unexpectedNull, while an empty array passes.
                0 -> categories = listOfCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categories", "categories", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        return HubPageColumnCategoryTiles(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * Keys are written in the same order as options; a null value throws, so nullable callers must
     * use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: HubPageColumnCategoryTiles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value_.categories)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // 48 equals 21 + 26 + 1 characters, the exact output length.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("HubPageColumnCategoryTiles").append(')')
        }
    }
}

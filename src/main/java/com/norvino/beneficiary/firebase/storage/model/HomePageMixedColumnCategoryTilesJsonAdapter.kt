/*
 * Reads and writes HomePageMixedColumnCategoryTiles as a JSON object with the keys categories,
 * subtitle and title. While reading, the values go into nullable locals as their keys appear, in
 * any order. After endObject, a key that never appeared fails as a missing property. Writing emits
 * the keys in a fixed order and refuses a null top-level value.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("EmptyFunctionBlock", "NullableBooleanElvis")
internal class HomePageMixedColumnCategoryTilesJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomePageMixedColumnCategoryTiles>() {
    /**
     * The branch numbers in fromJson are these positions, so reordering or inserting a name here
     * shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("categories", "subtitle", "title")
    /**
     * Element decoding is delegated to whatever adapter the Moshi instance supplies for
     * MixedColumnCategory.
     */
    private val listOfMixedColumnCategoryAdapter: JsonAdapter<List<MixedColumnCategory>> = moshi
        .adapter(Types.newParameterizedType(List::class.java, MixedColumnCategory::class.java),
                emptySet(), "categories")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): HomePageMixedColumnCategoryTiles {
        var categories: List<MixedColumnCategory>? = null
        var subtitle: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null list or a null string is rejected here. An empty list or an empty string
                // is accepted as is.
                0 -> categories = listOfMixedColumnCategoryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categories", "categories", reader)
                1 -> subtitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                2 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, including a nested object or
                    // array, so that the reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body like {"title":"x","subtitle":"y"} reaches this point with categories
        // still null and throws for categories.
        return HomePageMixedColumnCategoryTiles(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePageMixedColumnCategoryTiles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfMixedColumnCategoryAdapter.toJson(writer, value.categories)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * The capacity of 54 equals 21 + 32 + 1, the length of the appended parts.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("HomePageMixedColumnCategoryTiles")
        append(')')
    }
}

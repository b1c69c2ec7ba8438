/*
 * Converts HomePageMixedColumnCategoryTiles to and from a JSON object with the keys categories,
 * subtitle and title. fromJson collects each known key into a nullable local and ignores unknown
 * keys. It constructs the object after endObject, once every value is present. toJson mirrors this
 * with the same adapters in a fixed key order. The adapters are resolved once, when this adapter
 * is constructed.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class HomePageMixedColumnCategoryTilesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageMixedColumnCategoryTiles>() {

    /**
     * Positions 0, 1 and 2 are the when branches below, so reordering the names here requires
     * reordering those cases too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "subtitle", "title")

    private val listOfMixedColumnCategoryAdapter: JsonAdapter<List<MixedColumnCategory>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MixedColumnCategory::class.java),
            emptySet(),
            "categories"
        )

    /**
     * This single adapter reads and writes both subtitle and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): HomePageMixedColumnCategoryTiles {
        var categories: List<MixedColumnCategory>? = null
        var subtitle: String? = null
        var title: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, since each branch simply overwrites
            // the local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for the list is rejected here rather than stored, while an empty
                    // array is accepted.
                    categories = listOfMixedColumnCategoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                }
                1 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }

        reader.endObject()

        return HomePageMixedColumnCategoryTiles(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, tiles: HomePageMixedColumnCategoryTiles?) {
        // A null object is refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (tiles == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfMixedColumnCategoryAdapter.toJson(writer, tiles.categories)
        writer.name("subtitle")
        stringAdapter.toJson(writer, tiles.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, tiles.title)
        writer.endObject()
    }

    /**
     * 54 = 21 characters of prefix + 32 for the class name + 1 closing parenthesis, so the builder
     * never has to grow.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("HomePageMixedColumnCategoryTiles")
        append(')')
    }
}

/*
 * Converts HomePageColumnCategoryTiles to and from a JSON object with the keys categories,
 * subtitle and title. fromJson matches each key against a fixed option table and passes its value
 * to a list adapter or to a shared string adapter. The object is built only after the whole JSON
 * object has been read, so all three fields must be present and non-null. toJson writes the three
 * keys in a fixed order through the same delegate adapters.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("EmptyFunctionBlock", "NullableBooleanElvis")
internal class HomePageColumnCategoryTilesJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomePageColumnCategoryTiles>() {
    /**
     * The index order here must match the branches in fromJson: 0 is categories, 1 is subtitle and
     * 2 is title.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("categories", "subtitle", "title")
    private val listOfColumnCategoryAdapter: JsonAdapter<List<ColumnCategory>> = moshi
        .adapter(Types.newParameterizedType(List::class.java, ColumnCategory::class.java),
                emptySet(), "categories")
    /**
     * A single String adapter reads and writes both subtitle and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): HomePageColumnCategoryTiles {
        var categories: List<ColumnCategory>? = null
        var subtitle: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for an unknown key. A repeated key
            // overwrites the earlier value. An explicit JSON null for any field throws at once.
            when (reader.selectName(options)) {
                0 -> categories = listOfColumnCategoryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categories", "categories", reader)
                1 -> subtitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                2 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null here never appeared in the object, so it is reported as a
        // missing property and not as an unexpected null.
        return HomePageColumnCategoryTiles(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePageColumnCategoryTiles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfColumnCategoryAdapter.toJson(writer, value.categories)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * A capacity of 49 is the exact length of the built text: 21 + 27 + 1 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("HomePageColumnCategoryTiles")
        append(')')
    }
}

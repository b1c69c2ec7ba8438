/*
 * Converts a row category block, whose only content is a categories list, between JSON and its
 * model object. fromJson accepts the list only when it is present and non-null, and passes the
 * list itself to a Moshi adapter for List of RowCategory. toJson writes it back under the same
 * key.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageComponents_HubPageRowCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<HubPageComponents.HubPageRowCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    /**
     * This adapter is built from a parameterized List type, so converting each element is left to
     * whatever adapter Moshi holds for RowCategory.
     */
    private val listOfRowCategoryAdapter: JsonAdapter<List<RowCategory>> = moshi.adapter(Types.newParameterizedType(List::class.java, RowCategory::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): HubPageComponents.HubPageRowCategory {
        reader.beginObject()
        var categories: List<RowCategory>? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Any key other than categories is skipped along with its whole value, nested
                    // content included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categories = listOfRowCategoryAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An empty array passes this check; only a missing key fails here.
        if (categories == null) {
            throw Util.missingProperty("categories", "categories", reader)
        }
        return HubPageComponents.HubPageRowCategory(
            categories = categories
            )
    }

    override fun toJson(writer: JsonWriter, category: HubPageComponents.HubPageRowCategory?) {
        category ?: kotlin.run {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfRowCategoryAdapter.toJson(writer, category.categories)
        writer.endObject()
    }

    /**
     * 58 is 21 characters for the prefix, 36 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("HubPageComponents.HubPageRowCategory").append(')')
    }
}

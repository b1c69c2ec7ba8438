/*
 * Converts between JSON objects and ProductListingPageFilters with Moshi, reading the four keys in
 * any order and always writing them in one fixed order. fromJson matches each name to its index in
 * options and hands the value to one of the two field adapters, which are built once in the
 * constructor. Each result is held in a local until endObject. Only appliedFilters is required and
 * non-null; the three string keys may be absent or null. toJson rejects a null value, so callers
 * that need JSON null wrap the adapter with nullSafe().
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductListingPageFiltersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductListingPageFilters>() {
    /**
     * Positions here are the when branches in fromJson, from 0 for appliedFilters to 3 for
     * preSelectedFilters, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "appliedFilters",
            "hiddenFilters",
            "lockedFilters",
            "preSelectedFilters",
        )

    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AppliedFilter::class.java,
            ),
            emptySet(),
            "appliedFilters",
        )

    /**
     * This one nullable String adapter serves hiddenFilters, lockedFilters and preSelectedFilters
     * alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "hiddenFilters",
        )

    override fun fromJson(reader: JsonReader): ProductListingPageFilters? {
        // Null marks a key not yet read; a repeated key reassigns its local, so the last
        // occurrence wins.
        var resultAppliedFilters: List<AppliedFilter>? = null
        var resultHiddenFilters: String? = null
        var resultLockedFilters: String? = null
        var resultPreSelectedFilters: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resultAppliedFilters = when (val rawValue = listOfAppliedFilterAdapter.fromJson(reader)) {
                        null ->
                            throw Util.unexpectedNull(
                                "appliedFilters",
                                "appliedFilters",
                                reader,
                            )
                        else -> rawValue
                    }
                }
                // A JSON null is kept as null, so an explicit null and an absent key give the same
                // result for the three string fields.
                1 -> resultHiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> resultLockedFilters = nullableStringAdapter.fromJson(reader)
                3 -> resultPreSelectedFilters = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so it is skipped first; this
                    // then discards its whole value, nested objects or arrays included, leaving
                    // the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing appliedFilters key is a different failure from an explicit null, so it throws
        // through Util.missingProperty instead of Util.unexpectedNull.
        if (resultAppliedFilters == null) {
            throw Util.missingProperty(
                "appliedFilters",
                "appliedFilters",
                reader,
            )
        }
        // resultAppliedFilters is smart-cast to non-null after the check above, while the string
        // fields pass through as read.
        return ProductListingPageFilters(
            appliedFilters = resultAppliedFilters,
            hiddenFilters = resultHiddenFilters,
            lockedFilters = resultLockedFilters,
            preSelectedFilters = resultPreSelectedFilters,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProductListingPageFilters?,
    ) {
        // With appliedFilters=[] and the strings null, this writes appliedFilters first and then
        // the three string keys, in this fixed order.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, value_.appliedFilters)
        writer.name("hiddenFilters")
        nullableStringAdapter.toJson(writer, value_.hiddenFilters)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, value_.lockedFilters)
        writer.name("preSelectedFilters")
        nullableStringAdapter.toJson(writer, value_.preSelectedFilters)
        writer.endObject()
    }

    /**
     * The capacity of 47 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 25
     * for the class name and 1 for ')'.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("ProductListingPageFilters")
            append(')')
        }
}

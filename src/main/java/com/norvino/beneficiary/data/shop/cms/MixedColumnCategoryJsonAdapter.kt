/*
 * Maps MixedColumnCategory to and from JSON. It hands the filter list to a List<AppliedFilter>
 * adapter, the image to an Image adapter and the text fields to string adapters. fromJson walks
 * the object once and fills one local per key. It then checks that appliedFilters, image and
 * preSelectedFilters were present; the three nullable strings may be absent or null. toJson writes
 * all six keys in declaration order.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MixedColumnCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<MixedColumnCategory>() {

    /**
     * Option positions match the when branches in fromJson: 0 is appliedFilters and 5 is
     * preSelectedFilters.
     */
    private val options = JsonReader.Options.of(
        "appliedFilters",
        "hiddenFilters",
        "image",
        "label",
        "lockedFilters",
        "preSelectedFilters"
    )

    /**
     * Types.newParameterizedType builds the full List<AppliedFilter> type, which the erased
     * List::class alone cannot describe, so Moshi can find an adapter for the element class.
     */
    private val listOfAppliedFilterAdapter = moshi.adapter<List<AppliedFilter>>(
        Types.newParameterizedType(List::class.java, AppliedFilter::class.java),
        emptySet(),
        "appliedFilters"
    )

    /**
     * This adapter is shared by hiddenFilters, label and lockedFilters, so a JSON null for any of
     * them is stored as null rather than rejected.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "hiddenFilters")

    private val imageAdapter = moshi.adapter<Image>(Image::class.java, emptySet(), "image")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "preSelectedFilters")

    override fun fromJson(reader: JsonReader): MixedColumnCategory {
        var appliedFilters: List<AppliedFilter>? = null
        var hiddenFilters: String? = null
        var image: Image? = null
        var label: String? = null
        var lockedFilters: String? = null
        var preSelectedFilters: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null list fails here; an empty array passes and gives an empty list.
                0 -> appliedFilters = listOfAppliedFilterAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
                1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> image = imageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("image", "image", reader)
                3 -> label = nullableStringAdapter.fromJson(reader)
                4 -> lockedFilters = nullableStringAdapter.fromJson(reader)
                5 -> preSelectedFilters = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preSelectedFilters", "preSelectedFilters", reader)
            }
        }
        reader.endObject()

        // The required fields are checked after endObject in this order, so for {"label":"x"} the
        // first error names appliedFilters.
        val appliedFiltersValue = appliedFilters
            ?: throw Util.missingProperty("appliedFilters", "appliedFilters", reader)
        val imageValue = image
            ?: throw Util.missingProperty("image", "image", reader)
        val preSelectedFiltersValue = preSelectedFilters
            ?: throw Util.missingProperty("preSelectedFilters", "preSelectedFilters", reader)

        return MixedColumnCategory(
            appliedFilters = appliedFiltersValue,
            hiddenFilters = hiddenFilters,
            image = imageValue,
            label = label,
            lockedFilters = lockedFilters,
            preSelectedFilters = preSelectedFiltersValue
        )
    }

    override fun toJson(writer: JsonWriter, value: MixedColumnCategory?) {
        // Null input throws instead of writing JSON null; a caller that needs nullable output must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, value.appliedFilters)
        writer.name("hiddenFilters")
        nullableStringAdapter.toJson(writer, value.hiddenFilters)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("label")
        // A null label is still passed to the null-aware adapter, so it reaches the writer as a
        // null value rather than being dropped here.
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, value.lockedFilters)
        writer.name("preSelectedFilters")
        stringAdapter.toJson(writer, value.preSelectedFilters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MixedColumnCategory)"
}

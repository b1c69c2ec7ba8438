/*
 * Reads and writes MixedColumnCategory as a JSON object, delegating each value to an adapter
 * obtained from the Moshi instance: a list adapter for appliedFilters, the Image adapter for
 * image, and String adapters for the rest. fromJson fills six nullable locals while scanning keys
 * in any order, then checks the three required ones after endObject. toJson refuses a null value,
 * writes all six keys in a fixed order, and hands null optional strings to the nullable adapter.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MixedColumnCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MixedColumnCategory>() {

    /**
     * Positions 0 to 5 here are the branch numbers in fromJson's when, so the two lists must stay
     * in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appliedFilters", "hiddenFilters", "image", "label", "lockedFilters",
        "preSelectedFilters"
    )

    /**
     * Built with Types.newParameterizedType so that the element type reaches Moshi; a raw List
     * class would lose AppliedFilter to erasure.
     */
    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, AppliedFilter::class.java),
            emptySet(),
            "appliedFilters"
        )

    /**
     * Shared by hiddenFilters, label and lockedFilters; it may return null, and those branches
     * store that null without complaint.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "hiddenFilters")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
        "image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "preSelectedFilters")

    override fun toString(): String = "GeneratedJsonAdapter(MixedColumnCategory)"

    override fun fromJson(reader: JsonReader): MixedColumnCategory {
        reader.beginObject()
        var appliedFilters: List<AppliedFilter>? = null
        var hiddenFilters: String? = null
        var image: Image? = null
        var label: String? = null
        var lockedFilters: String? = null
        var preSelectedFilters: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list throws here, while an empty array [] passes and yields an
                // empty list.
                0 -> appliedFilters = (listOfAppliedFilterAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader))
                // Unlike the required branches, a JSON null is stored here as null, so
                // {"hiddenFilters":null} parses the same as an absent key.
                1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> image = (imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                    reader))
                3 -> label = nullableStringAdapter.fromJson(reader)
                4 -> lockedFilters = nullableStringAdapter.fromJson(reader)
                5 -> preSelectedFilters = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "preSelectedFilters", "preSelectedFilters", reader))
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the three required locals are checked; the optional ones pass through and stay null
        // when their key never appeared.
        return MixedColumnCategory(
            appliedFilters = appliedFilters ?: throw Util.missingProperty("appliedFilters",
                "appliedFilters", reader),
            hiddenFilters = hiddenFilters,
            image = image ?: throw Util.missingProperty("image", "image", reader),
            label = label,
            lockedFilters = lockedFilters,
            preSelectedFilters = preSelectedFilters ?: throw Util.missingProperty("preSelectedFilters",
                "preSelectedFilters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MixedColumnCategory?) {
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
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, value.lockedFilters)
        writer.name("preSelectedFilters")
        stringAdapter.toJson(writer, value.preSelectedFilters)
        writer.endObject()
    }
}

/*
 * Reads and writes HubPageCarousel as a JSON object whose three keys are all required and
 * non-null. fromJson gathers values into nullable locals in any key order. It checks for absent
 * keys only after endObject, so a missing key is reported after the whole object is read.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageCarouselJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HubPageCarousel>() {
    /**
     * selectName returns a name's position in this list, and the when branches depend on that
     * position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appliedFilters", "icon", "title")

    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppliedFilter::class.java), emptySet(),  "appliedFilters")

    /**
     * One String adapter serves both icon and title, since both are plain strings with no
     * qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),  "icon")

    override fun fromJson(reader: JsonReader): HubPageCarousel {
        var appliedFilters: List<AppliedFilter>? = null
        var icon: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped; a duplicated key keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null value throws unexpectedNull at once; an empty list is
                // accepted.
                0 -> appliedFilters = listOfAppliedFilterAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
                1 -> icon = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        return HubPageCarousel(
            appliedFilters = appliedFilters ?: throw Util.missingProperty("appliedFilters", "appliedFilters", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * Null input throws instead of writing JSON null; callers that may hold null wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: HubPageCarousel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, value_.appliedFilters)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is 21 prefix characters, plus 15 for HubPageCarousel, plus 1 for the bracket.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("HubPageCarousel").append(')')
        }
    }
}

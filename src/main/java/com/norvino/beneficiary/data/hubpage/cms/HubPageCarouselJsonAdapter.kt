/*
 * Converts between a JSON object and a HubPageCarousel with three required properties:
 * appliedFilters, which is read and written by a List<AppliedFilter> adapter taken from Moshi, and
 * the strings icon and title, which share one String adapter. fromJson stores each value in a
 * local variable as its key turns up, in any order, and builds the object only after the closing
 * brace. Any property that is null or absent makes it fail. toJson writes the three keys back in a
 * fixed order.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageCarouselJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageCarousel>() {
    /**
     * The order here matters. selectName returns 0, 1 or 2 for these names, and the when branches
     * in fromJson assign fields by those numbers, so reordering this list without changing the
     * branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appliedFilters", "icon", "title")

    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AppliedFilter::class.java),
            emptySet(),
            "appliedFilters",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): HubPageCarousel {
        var appliedFilters: List<AppliedFilter>? = null
        var icon: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value. For
            // {"title":"A","icon":"i","appliedFilters":[]} the branches run 2, 1, 0, and all three
            // locals end up non-null.
            when (reader.selectName(options)) {
                0 ->
                    appliedFilters =
                        listOfAppliedFilterAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)

                1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HubPageCarousel(
            appliedFilters = appliedFilters ?: throw Util.missingProperty("appliedFilters", "appliedFilters", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        carousel: HubPageCarousel?,
    ) {
        if (carousel == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, carousel.appliedFilters)
        writer.name("icon")
        stringAdapter.toJson(writer, carousel.icon)
        writer.name("title")
        stringAdapter.toJson(writer, carousel.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"HubPageCarousel"})"
}

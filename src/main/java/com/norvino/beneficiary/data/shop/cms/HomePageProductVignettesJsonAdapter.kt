/*
 * Converts HomePageProductVignettes to and from a JSON object with six keys. fromJson reads keys
 * in any order and skips unknown ones. appliedFilters, icon and title are required and fail on
 * null or absence, while hiddenFilters, lockedFilters and preSelectedFilters accept either and
 * stay null. toJson writes all six keys in a fixed order. Three adapters built from the given
 * Moshi serve the list, the required strings and the nullable strings.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class HomePageProductVignettesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageProductVignettes>() {

    /**
     * Each name's position is its selectName index, from 0 for appliedFilters through 5 for title,
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appliedFilters",
        "hiddenFilters",
        "icon",
        "lockedFilters",
        "preSelectedFilters",
        "title"
    )

    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AppliedFilter::class.java),
            emptySet(),
            "appliedFilters"
        )

    /**
     * Both string adapters come from the same String type; the nullable one is used where a JSON
     * null must be kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hiddenFilters")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): HomePageProductVignettes {
        var appliedFilters: List<AppliedFilter>? = null
        var hiddenFilters: String? = null
        var icon: String? = null
        var lockedFilters: String? = null
        var preSelectedFilters: String? = null
        var title: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appliedFilters = listOfAppliedFilterAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
                }
                // There is no null check here: a JSON null, like a missing key, leaves the field
                // null.
                1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> lockedFilters = nullableStringAdapter.fromJson(reader)
                4 -> preSelectedFilters = nullableStringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }

        reader.endObject()

        // Example: {"icon":"x","title":"t"} passes the loop but fails here on appliedFilters, the
        // first missing required key checked.
        return HomePageProductVignettes(
            appliedFilters = appliedFilters ?: throw Util.missingProperty("appliedFilters", "appliedFilters", reader),
            hiddenFilters = hiddenFilters,
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            lockedFilters = lockedFilters,
            preSelectedFilters = preSelectedFilters,
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, vignettes: HomePageProductVignettes?) {
        if (vignettes == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, vignettes.appliedFilters)
        writer.name("hiddenFilters")
        // A null filter string is passed to the writer as null; whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, vignettes.hiddenFilters)
        writer.name("icon")
        stringAdapter.toJson(writer, vignettes.icon)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, vignettes.lockedFilters)
        writer.name("preSelectedFilters")
        nullableStringAdapter.toJson(writer, vignettes.preSelectedFilters)
        writer.name("title")
        stringAdapter.toJson(writer, vignettes.title)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the result: 21 prefix characters, 24 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("HomePageProductVignettes")
        append(')')
    }
}

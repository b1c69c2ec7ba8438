/*
 * Converts HomePageProductVignettes to and from a six-key JSON object. Reading fills one nullable
 * local per key. The list, icon and title fields reject JSON null and must be present. The three
 * filter strings accept null and default to null when they are absent. Writing always emits all
 * six names in the same fixed order. Keys outside the option table are skipped.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("EmptyFunctionBlock", "NullableBooleanElvis")
internal class HomePageProductVignettesJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomePageProductVignettes>() {
    /**
     * The positions 0 to 5 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("appliedFilters", "hiddenFilters", "icon", "lockedFilters", "preSelectedFilters",
                "title")
    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> = moshi
        .adapter(Types.newParameterizedType(List::class.java, AppliedFilter::class.java),
                emptySet(), "appliedFilters")
    /**
     * This adapter is used for hiddenFilters, lockedFilters and preSelectedFilters. It passes JSON
     * null through instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "hiddenFilters")
    /**
     * This adapter is used for icon and title, which are non-null fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "icon")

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
                0 -> appliedFilters = listOfAppliedFilterAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
                // No null check is made here, so an explicit null and an absent key both leave
                // hiddenFilters null. The same holds for lockedFilters and preSelectedFilters.
                1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                        reader)
                3 -> lockedFilters = nullableStringAdapter.fromJson(reader)
                4 -> preSelectedFilters = nullableStringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only appliedFilters, icon and title are checked for absence. The nullable filters are
        // passed on as read.
        return HomePageProductVignettes(
            appliedFilters = appliedFilters ?: throw Util.missingProperty("appliedFilters",
                    "appliedFilters", reader),
            hiddenFilters = hiddenFilters,
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            lockedFilters = lockedFilters,
            preSelectedFilters = preSelectedFilters,
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePageProductVignettes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, value.appliedFilters)
        writer.name("hiddenFilters")
        // A null filter string is still handed to the nullable adapter after its name is written.
        // Whether it appears as JSON null depends on the writer's null handling.
        nullableStringAdapter.toJson(writer, value.hiddenFilters)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, value.lockedFilters)
        writer.name("preSelectedFilters")
        nullableStringAdapter.toJson(writer, value.preSelectedFilters)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * The capacity of 46 equals 21 + 24 + 1, the length of the final string.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("HomePageProductVignettes")
        append(')')
    }
}

/*
 * Converts HubPageProductVignettes to and from a JSON object with Moshi. The constructor asks
 * Moshi for each value adapter once, and fromJson and toJson reuse them on every call. fromJson
 * gathers values into local nullable variables and builds the object only after the closing brace,
 * so keys may arrive in any order. toJson always writes all seven keys in one fixed order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageProductVignettesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HubPageProductVignettes>() {

    /**
     * The position of each name is the index selectName returns, so this order must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("appliedFilters", "hiddenFilters", "iconUrl", "lockedFilters", "preSelectedFilters", "subtitle", "title")

    private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppliedFilter::class.java), emptySet(), "appliedFilters")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hiddenFilters")

    /**
     * One instance serves iconUrl, subtitle and title, which differ only in the JSON key used.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iconUrl")


    override fun fromJson(reader: JsonReader): HubPageProductVignettes {
        var appliedFilters: List<AppliedFilter>? = null
        var hiddenFilters: String? = null
        var iconUrl: String? = null
        var lockedFilters: String? = null
        var preSelectedFilters: String? = null
        var subtitle: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are both skipped, so extra keys are
            // ignored; a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required field read as JSON null fails here with unexpectedNull, before the
                // missing-property checks below run.
                0 -> appliedFilters = listOfAppliedFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
                1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                3 -> lockedFilters = nullableStringAdapter.fromJson(reader)
                4 -> preSelectedFilters = nullableStringAdapter.fromJson(reader)
                5 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                6 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        // A required field still null here was absent and raises missingProperty, while absent
        // optional fields stay null; for example,
        // {"appliedFilters":[],"iconUrl":"a","subtitle":"b","title":"c"} leaves hiddenFilters,
        // lockedFilters and preSelectedFilters null.
        return HubPageProductVignettes(
            appliedFilters ?: throw Util.missingProperty("appliedFilters", "appliedFilters", reader),
            hiddenFilters,
            iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            lockedFilters,
            preSelectedFilters,
            subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HubPageProductVignettes?) {
        // A null top-level value is rejected here; callers must wrap the adapter with nullSafe()
        // to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, value.appliedFilters)
        writer.name("hiddenFilters")
        // A null optional field is still written after its name, so whether the key appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.hiddenFilters)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, value.lockedFilters)
        writer.name("preSelectedFilters")
        nullableStringAdapter.toJson(writer, value.preSelectedFilters)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 is the exact length: 21 for "GeneratedJsonAdapter(", 23 for the type name
        // and 1 for ")".
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("HubPageProductVignettes").append(')').toString()
    }
}

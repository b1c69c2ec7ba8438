/*
 * Reads and writes HubPageProductVignettes as a JSON object through Moshi's generated-adapter
 * lookup. The constructor builds three delegate adapters that cover all seven fields: one for the
 * filter list and two String adapters, a nullable one for the optional filter strings and a
 * non-null one for iconUrl, subtitle and title. fromJson accepts keys in any order and skips
 * unknown ones, and it checks required fields only after the object ends. toJson writes all seven
 * names in declaration order.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageProductVignettesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageProductVignettes>() {

    /**
     * Positions 0 to 6 are the when branches in fromJson, so reordering this list without
     * renumbering those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appliedFilters",
        "hiddenFilters",
        "iconUrl",
        "lockedFilters",
        "preSelectedFilters",
        "subtitle",
        "title",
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
     * Shared by hiddenFilters, lockedFilters and preSelectedFilters; a JSON null read through it
     * stays null and raises no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hiddenFilters")

    /**
     * Shared by iconUrl, subtitle and title; the callers, not this adapter, turn a null result
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iconUrl")

    /**
     * 45 is 21 characters of prefix, 23 of the type name and 1 closing parenthesis, so the builder
     * never has to grow.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("HubPageProductVignettes").append(')')
    }

    override fun fromJson(reader: JsonReader): HubPageProductVignettes {
        // For required fields, a local that is still null after the loop means the key never
        // appeared; optional fields cannot tell an absent key from an explicit null.
        var appliedFilters: List<AppliedFilter>? = null
        var hiddenFilters: String? = null
        var iconUrl: String? = null
        var lockedFilters: String? = null
        var preSelectedFilters: String? = null
        var subtitle: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appliedFilters = listOfAppliedFilterAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appliedFilters",
                            "appliedFilters",
                            reader,
                        )
                }
                // There is no null check, so an explicit null and an absent key both leave
                // hiddenFilters null.
                1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
                2 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                }
                3 -> lockedFilters = nullableStringAdapter.fromJson(reader)
                4 -> preSelectedFilters = nullableStringAdapter.fromJson(reader)
                5 -> {
                    subtitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                }
                6 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    // On -1, selectName has not consumed the unknown key, so its name and its
                    // whole value, nested content included, must be skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so an object with only title and subtitle fails with
        // missingProperty on appliedFilters, the first check reached.
        return HubPageProductVignettes(
            appliedFilters = appliedFilters ?: throw Util.missingProperty(
                "appliedFilters",
                "appliedFilters",
                reader,
            ),
            hiddenFilters = hiddenFilters,
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            lockedFilters = lockedFilters,
            preSelectedFilters = preSelectedFilters,
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HubPageProductVignettes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appliedFilters")
        listOfAppliedFilterAdapter.toJson(writer, value_.appliedFilters)
        writer.name("hiddenFilters")
        // A null optional string goes to the delegate as null; the writer's serializeNulls setting
        // decides whether the name and the null appear in the output.
        nullableStringAdapter.toJson(writer, value_.hiddenFilters)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("lockedFilters")
        nullableStringAdapter.toJson(writer, value_.lockedFilters)
        writer.name("preSelectedFilters")
        nullableStringAdapter.toJson(writer, value_.preSelectedFilters)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}

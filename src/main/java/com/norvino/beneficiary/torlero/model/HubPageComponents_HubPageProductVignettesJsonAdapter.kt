/*
 * Converts a product vignettes block of a hub page between JSON and its model object, renaming
 * keys on the way: JSON icon, subtitleValue and titleValue become iconUrl, subtitle and title.
 * fromJson reads keys in any order and passes each value to an adapter created once from Moshi. It
 * rejects an explicit null at once and an absent key after the object closes. toJson writes the
 * four JSON names in a fixed order, so writing a parsed value restores the wire names and drops
 * any unknown keys that were skipped.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HubPageComponents_HubPageProductVignettesJsonAdapter(moshi: Moshi) : JsonAdapter<HubPageComponents.HubPageProductVignettes>() {
    /**
     * Positions 0 to 3 in this list drive the when branches below. The names listed are the JSON
     * names, not the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "icon", "subtitleValue", "titleValue")

    private val filtersAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java, emptySet(), "filters")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "iconUrl")

    /**
     * This one adapter serves both subtitle and title, since both are plain required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): HubPageComponents.HubPageProductVignettes {
        reader.beginObject()
        var filters: Filters? = null
        var iconUrl: Image? = null
        var subtitle: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filters = filtersAdapter.fromJson(reader)
                    if (filters == null) {
                        throw Util.unexpectedNull("filters", "filters", reader)
                    }
                }
                1 -> {
                    iconUrl = imageAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        // The two names differ here. For an input of icon: null, the error cites
                        // property iconUrl and JSON key icon, which helps trace a failure back to
                        // the payload.
                        throw Util.unexpectedNull("iconUrl", "icon", reader)
                    }
                }
                2 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitleValue", reader)
                    }
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "titleValue", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (filters == null) {
            throw Util.missingProperty("filters", "filters", reader)
        }
        // All four fields are required, so any absent key fails here even if the other three
        // parsed.
        if (iconUrl == null) {
            throw Util.missingProperty("iconUrl", "icon", reader)
        }
        if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitleValue", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "titleValue", reader)
        }
        return HubPageComponents.HubPageProductVignettes(
            filters = filters,
            iconUrl = iconUrl,
            subtitle = subtitle,
            title = title
            )
    }

    override fun toJson(writer: JsonWriter, HubPageProductVignettes: HubPageComponents.HubPageProductVignettes?) {
        // Null input throws instead of being written as JSON null; callers who need null output
        // must wrap the adapter with nullSafe.
        HubPageProductVignettes ?: kotlin.run {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters")
        filtersAdapter.toJson(writer, HubPageProductVignettes.filters)
        writer.name("icon")
        imageAdapter.toJson(writer, HubPageProductVignettes.iconUrl)
        writer.name("subtitleValue")
        stringAdapter.toJson(writer, HubPageProductVignettes.subtitle)
        writer.name("titleValue")
        stringAdapter.toJson(writer, HubPageProductVignettes.title)
        writer.endObject()
    }

    /**
     * 63 is 21 characters for the prefix, plus 41 for the type name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("HubPageComponents.HubPageProductVignettes").append(')')
    }
}

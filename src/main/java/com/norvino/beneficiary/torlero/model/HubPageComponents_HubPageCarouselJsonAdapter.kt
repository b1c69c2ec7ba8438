/*
 * Converts HubPageCarousel to and from JSON with Moshi, passing each field to an adapter obtained
 * once in the constructor from the given Moshi instance. Reading matches keys against a fixed
 * option table, keeps the last value seen for a repeated key and skips unknown keys. Required
 * fields are checked only after the whole object has been read.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HubPageComponents_HubPageCarouselJsonAdapter(moshi: Moshi) :
    JsonAdapter<HubPageComponents.HubPageCarousel>() {
    /**
     * The index order here must match the when branches in fromJson: filters is 0, iconUrl is 1
     * and titleValue is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "iconUrl",
        "titleValue")

    private val filtersAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java,
        emptySet(), "filters")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
        emptySet(), "iconUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun fromJson(reader: JsonReader): HubPageComponents.HubPageCarousel {
        var filters: Filters? = null
        var iconUrl: Image? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull,
                // while an absent key fails after the loop with missingProperty.
                0 -> filters = filtersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters",
                        "filters", reader)
                // There is no null check here, unlike filters and title, because the iconUrl
                // property is nullable and an absent key leaves it null.
                1 -> iconUrl = nullableImageAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "titleValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HubPageComponents.HubPageCarousel(
            filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
            iconUrl = iconUrl,
            title = title ?: throw Util.missingProperty("title", "titleValue", reader)
        )
    }

    /**
     * Writes all three keys in a fixed order using the JSON names, so title goes out as
     * titleValue. A null carousel throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, carousel: HubPageComponents.HubPageCarousel?) {
        if (carousel == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters")
        filtersAdapter.toJson(writer, carousel.filters)
        writer.name("iconUrl")
        nullableImageAdapter.toJson(writer, carousel.iconUrl)
        writer.name("titleValue")
        stringAdapter.toJson(writer, carousel.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"HubPageComponents.HubPageCarousel"})"
    }
}

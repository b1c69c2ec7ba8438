/*
 * Converts between JSON and HubPageData, whose only required property is title. Each of the six
 * page sections has its own nullable adapter, fetched from Moshi once at construction, so the
 * shape rules for each section live in those adapters. fromJson fills a local for each key, skips
 * unknown keys and builds the object after the closing brace. toJson writes all seven keys in the
 * order of options and passes null sections to their adapters.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageData>() {
    /**
     * Positions 0 to 6 here are the numbers the when in fromJson branches on, so the two must
     * change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "hubPageTopBanner",
            "hubPageColumnCategoryTiles",
            "hubPageRowCategoryTiles",
            "hubPageHorizontalCategories",
            "hubPageProductVignettes",
            "hubPageCarousel",
        )

    /**
     * Only title uses this adapter. A null from it is rejected in fromJson, unlike the section
     * adapters, whose nulls are kept.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableHubPageTopBannerAdapter: JsonAdapter<HubPageTopBanner?> =
        moshi.adapter(HubPageTopBanner::class.java, emptySet(), "hubPageTopBanner")

    private val nullableHubPageColumnCategoryTilesAdapter: JsonAdapter<HubPageColumnCategoryTiles?> =
        moshi.adapter(
            HubPageColumnCategoryTiles::class.java,
            emptySet(),
            "hubPageColumnCategoryTiles",
        )

    /**
     * Built from a parameterized List type, so each element goes through the
     * HubPageRowCategoryTile adapter, while the list itself may be null.
     */
    private val nullableListOfHubPageRowCategoryTileAdapter: JsonAdapter<List<HubPageRowCategoryTile>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HubPageRowCategoryTile::class.java),
            emptySet(),
            "hubPageRowCategoryTiles",
        )

    private val nullableHubPageHorizontalCategoriesAdapter: JsonAdapter<HubPageHorizontalCategories?> =
        moshi.adapter(
            HubPageHorizontalCategories::class.java,
            emptySet(),
            "hubPageHorizontalCategories",
        )

    private val nullableHubPageProductVignettesAdapter: JsonAdapter<HubPageProductVignettes?> =
        moshi.adapter(HubPageProductVignettes::class.java, emptySet(), "hubPageProductVignettes")

    private val nullableHubPageCarouselAdapter: JsonAdapter<HubPageCarousel?> =
        moshi.adapter(HubPageCarousel::class.java, emptySet(), "hubPageCarousel")

    override fun fromJson(reader: JsonReader): HubPageData {
        // All locals start null. The loop must set title, but the sections may stay null.
        var title: String? = null
        var hubPageTopBanner: HubPageTopBanner? = null
        var hubPageColumnCategoryTiles: HubPageColumnCategoryTiles? = null
        var hubPageRowCategoryTiles: List<HubPageRowCategoryTile>? = null
        var hubPageHorizontalCategories: HubPageHorizontalCategories? = null
        var hubPageProductVignettes: HubPageProductVignettes? = null
        var hubPageCarousel: HubPageCarousel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // Section values are stored as returned, so a JSON null and an absent key both
                // leave the section null and cannot be told apart afterward.
                1 -> hubPageTopBanner = nullableHubPageTopBannerAdapter.fromJson(reader)
                2 -> hubPageColumnCategoryTiles = nullableHubPageColumnCategoryTilesAdapter.fromJson(reader)
                3 -> hubPageRowCategoryTiles = nullableListOfHubPageRowCategoryTileAdapter.fromJson(reader)
                4 -> hubPageHorizontalCategories = nullableHubPageHorizontalCategoriesAdapter.fromJson(reader)
                5 -> hubPageProductVignettes = nullableHubPageProductVignettesAdapter.fromJson(reader)
                6 -> hubPageCarousel = nullableHubPageCarouselAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"title":"Home","hubPageCarousel":null,"promo":1} the promo key is skipped, and the
        // result has title Home and all six sections null. Without the title key, missingProperty
        // would throw here instead.
        return HubPageData(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            hubPageTopBanner = hubPageTopBanner,
            hubPageColumnCategoryTiles = hubPageColumnCategoryTiles,
            hubPageRowCategoryTiles = hubPageRowCategoryTiles,
            hubPageHorizontalCategories = hubPageHorizontalCategories,
            hubPageProductVignettes = hubPageProductVignettes,
            hubPageCarousel = hubPageCarousel,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        hubPageData: HubPageData?,
    ) {
        // Null input is refused, so callers that need to write a null HubPageData must use the
        // nullSafe() wrapper named in the message.
        if (hubPageData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, hubPageData.title)
        // A null section is handed to its adapter, and whether that produces a JSON null or drops
        // the key depends on the writer's serializeNulls setting.
        writer.name("hubPageTopBanner")
        nullableHubPageTopBannerAdapter.toJson(writer, hubPageData.hubPageTopBanner)
        writer.name("hubPageColumnCategoryTiles")
        nullableHubPageColumnCategoryTilesAdapter.toJson(
            writer,
            hubPageData.hubPageColumnCategoryTiles,
        )
        writer.name("hubPageRowCategoryTiles")
        nullableListOfHubPageRowCategoryTileAdapter.toJson(
            writer,
            hubPageData.hubPageRowCategoryTiles,
        )
        writer.name("hubPageHorizontalCategories")
        nullableHubPageHorizontalCategoriesAdapter.toJson(
            writer,
            hubPageData.hubPageHorizontalCategories,
        )
        writer.name("hubPageProductVignettes")
        nullableHubPageProductVignettesAdapter.toJson(
            writer,
            hubPageData.hubPageProductVignettes,
        )
        writer.name("hubPageCarousel")
        nullableHubPageCarouselAdapter.toJson(writer, hubPageData.hubPageCarousel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"HubPageData"})"
}

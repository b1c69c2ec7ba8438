/*
 * Converts ShopConfig to and from a JSON object with four optional keys, one per home-page
 * section. Each key is handed to its own section adapter, which is built once from the Moshi
 * instance passed to the constructor. Reading fills four locals that start as null, so any key
 * missing from the input leaves that section null, and names not in the list are skipped. Writing
 * emits all four names in a fixed order and lets each section adapter write its value.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShopConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ShopConfig>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; for example, "homePageProductVignettes" maps to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("homePageColumnCategoryTiles",
            "homePageMixedColumnCategoryTiles", "homePageProductVignettes", "homePageTopBanner")

    private val nullableHomePageColumnCategoryTilesAdapter:
            JsonAdapter<HomePageColumnCategoryTiles?> =
            moshi.adapter(HomePageColumnCategoryTiles::class.java, emptySet(),
            "homePageColumnCategoryTiles")

    private val nullableHomePageMixedColumnCategoryTilesAdapter:
            JsonAdapter<HomePageMixedColumnCategoryTiles?> =
            moshi.adapter(HomePageMixedColumnCategoryTiles::class.java, emptySet(),
            "homePageMixedColumnCategoryTiles")

    private val nullableHomePageProductVignettesAdapter:
            JsonAdapter<HomePageProductVignettes?> =
            moshi.adapter(HomePageProductVignettes::class.java, emptySet(),
            "homePageProductVignettes")

    private val nullableHomePageTopBannerAdapter: JsonAdapter<HomePageTopBanner?> =
            moshi.adapter(HomePageTopBanner::class.java, emptySet(), "homePageTopBanner")

    override fun fromJson(reader: JsonReader): ShopConfig {
        var homePageColumnCategoryTiles: HomePageColumnCategoryTiles? = null
        var homePageMixedColumnCategoryTiles: HomePageMixedColumnCategoryTiles? = null
        var homePageProductVignettes: HomePageProductVignettes? = null
        var homePageTopBanner: HomePageTopBanner? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> homePageColumnCategoryTiles =
                        nullableHomePageColumnCategoryTilesAdapter.fromJson(reader)
                1 -> homePageMixedColumnCategoryTiles =
                        nullableHomePageMixedColumnCategoryTilesAdapter.fromJson(reader)
                2 -> homePageProductVignettes =
                        nullableHomePageProductVignettesAdapter.fromJson(reader)
                3 -> homePageTopBanner = nullableHomePageTopBannerAdapter.fromJson(reader)
                -1 -> {
                    // Index -1 means the name is not in options; skipping both the name and its
                    // value keeps the reader lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopConfig(homePageColumnCategoryTiles, homePageMixedColumnCategoryTiles,
                homePageProductVignettes, homePageTopBanner)
    }

    override fun toJson(writer: JsonWriter, value_: ShopConfig?) {
        // A null top-level value throws instead of being written; callers that may pass null wrap
        // this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("homePageColumnCategoryTiles")
        nullableHomePageColumnCategoryTilesAdapter.toJson(writer, value_.homePageColumnCategoryTiles)

        writer.name("homePageMixedColumnCategoryTiles")
        nullableHomePageMixedColumnCategoryTilesAdapter.toJson(writer,
                value_.homePageMixedColumnCategoryTiles)

        writer.name("homePageProductVignettes")
        nullableHomePageProductVignettesAdapter.toJson(writer, value_.homePageProductVignettes)

        writer.name("homePageTopBanner")
        nullableHomePageTopBannerAdapter.toJson(writer, value_.homePageTopBanner)

        writer.endObject()
    }

    /**
     * Capacity 32 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 10 for
     * "ShopConfig" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ShopConfig").append(')')
    }
}

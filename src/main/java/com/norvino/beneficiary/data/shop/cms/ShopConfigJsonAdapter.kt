/*
 * Converts ShopConfig to and from JSON with Moshi. Each of the four home page sections has its own
 * nullable adapter, and fromJson routes each known key to it by index while skipping unknown keys.
 * Every field is nullable, so no key is required: an empty object {} yields a ShopConfig with all
 * four sections null. toJson writes the four keys in the same order as the options list.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShopConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopConfig>() {
  /**
   * This order fixes the indices 0 to 3 used in fromJson's when, so the keys must stay in step
   * with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("homePageColumnCategoryTiles",
      "homePageMixedColumnCategoryTiles", "homePageProductVignettes", "homePageTopBanner")

  private val nullableHomePageColumnCategoryTilesAdapter: JsonAdapter<HomePageColumnCategoryTiles?>
      = moshi.adapter(HomePageColumnCategoryTiles::class.java, emptySet(),
      "homePageColumnCategoryTiles")

  /**
   * Built once per adapter instance; each section's JSON value is parsed entirely by the adapter
   * Moshi supplies for that type.
   */
  private
      val nullableHomePageMixedColumnCategoryTilesAdapter:
      JsonAdapter<HomePageMixedColumnCategoryTiles?> =
      moshi.adapter(HomePageMixedColumnCategoryTiles::class.java, emptySet(),
      "homePageMixedColumnCategoryTiles")

  private val nullableHomePageProductVignettesAdapter: JsonAdapter<HomePageProductVignettes?> =
      moshi.adapter(HomePageProductVignettes::class.java, emptySet(), "homePageProductVignettes")

  private val nullableHomePageTopBannerAdapter: JsonAdapter<HomePageTopBanner?> =
      moshi.adapter(HomePageTopBanner::class.java, emptySet(), "homePageTopBanner")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ShopConfig {
    var homePageColumnCategoryTiles: HomePageColumnCategoryTiles? = null
    var homePageMixedColumnCategoryTiles: HomePageMixedColumnCategoryTiles? = null
    var homePageProductVignettes: HomePageProductVignettes? = null
    var homePageTopBanner: HomePageTopBanner? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence in the input wins.
        0 -> homePageColumnCategoryTiles = nullableHomePageColumnCategoryTilesAdapter.fromJson(reader)
        1 ->
            homePageMixedColumnCategoryTiles =
                nullableHomePageMixedColumnCategoryTilesAdapter.fromJson(reader)
        2 -> homePageProductVignettes =
                nullableHomePageProductVignettesAdapter.fromJson(reader)
        3 -> homePageTopBanner = nullableHomePageTopBannerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys are ignored
          // whatever the shape of their value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unlike PromoCodeInfoJsonAdapter, no missing-property checks are needed here, since absent
    // keys simply stay null.
    return ShopConfig(
        homePageColumnCategoryTiles = homePageColumnCategoryTiles,
        homePageMixedColumnCategoryTiles = homePageMixedColumnCategoryTiles,
        homePageProductVignettes = homePageProductVignettes,
        homePageTopBanner = homePageTopBanner
    )
  }

  /**
   * A null ShopConfig throws, but a null section inside it is passed to that section's nullable
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ShopConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ShopConfig").append(')')
      }
}

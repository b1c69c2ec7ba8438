/*
 * Converts HubPageData to and from a JSON object with Moshi. The constructor resolves one delegate
 * adapter per property. fromJson walks the object's names, matches each against options by index,
 * and hands the value to the matching delegate, building HubPageData only after the object closes.
 * toJson writes all seven names in a fixed order through the same delegates. Only title is
 * required; every other property may be absent or null.
 */
package com.norvino.beneficiary.firebase.storage.model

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
   * The position of each name here is the number the when branches in fromJson match on, so
   * reordering these names means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "hubPageTopBanner",
      "hubPageColumnCategoryTiles", "hubPageRowCategoryTiles", "hubPageHorizontalCategories",
      "hubPageProductVignettes", "hubPageCarousel")

  /**
   * This is a non-null String adapter, so a JSON null for title is rejected in fromJson instead of
   * being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableHubPageTopBannerAdapter: JsonAdapter<HubPageTopBanner?> =
      moshi.adapter(HubPageTopBanner::class.java, emptySet(), "hubPageTopBanner")

  private val nullableHubPageColumnCategoryTilesAdapter:
      JsonAdapter<HubPageColumnCategoryTiles?> = moshi.adapter(HubPageColumnCategoryTiles::class.java,
      emptySet(), "hubPageColumnCategoryTiles")

  /**
   * The element type is built with Types.newParameterizedType because the bare List class carries
   * no element type for Moshi to resolve.
   */
  private val nullableListOfHubPageRowCategoryTileAdapter:
      JsonAdapter<List<HubPageRowCategoryTile>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HubPageRowCategoryTile::class.java),
      emptySet(), "hubPageRowCategoryTiles")

  private val nullableHubPageHorizontalCategoriesAdapter:
      JsonAdapter<HubPageHorizontalCategories?> =
      moshi.adapter(HubPageHorizontalCategories::class.java, emptySet(),
      "hubPageHorizontalCategories")

  private val nullableHubPageProductVignettesAdapter:
      JsonAdapter<HubPageProductVignettes?> = moshi.adapter(HubPageProductVignettes::class.java,
      emptySet(), "hubPageProductVignettes")

  private val nullableHubPageCarouselAdapter: JsonAdapter<HubPageCarousel?> =
      moshi.adapter(HubPageCarousel::class.java, emptySet(), "hubPageCarousel")

  override fun fromJson(reader: JsonReader): HubPageData {
    // Every local starts as null so that, after the loop, a null title means the key never
    // appeared.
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
        // An explicit null title throws here and reports the JSON path, while an absent title is
        // caught later, when HubPageData is built.
        0 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its local.
        1 -> hubPageTopBanner = nullableHubPageTopBannerAdapter.fromJson(reader)
        2 -> hubPageColumnCategoryTiles =
            nullableHubPageColumnCategoryTilesAdapter.fromJson(reader)
        3 -> hubPageRowCategoryTiles =
            nullableListOfHubPageRowCategoryTileAdapter.fromJson(reader)
        4 -> hubPageHorizontalCategories =
            nullableHubPageHorizontalCategoriesAdapter.fromJson(reader)
        5 -> hubPageProductVignettes = nullableHubPageProductVignettesAdapter.fromJson(reader)
        6 -> hubPageCarousel = nullableHubPageCarouselAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next name, so unknown
          // keys are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent title throws missingProperty here, and the six optional properties are passed
    // through as null when they were not seen.
    return HubPageData(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        hubPageTopBanner = hubPageTopBanner,
        hubPageColumnCategoryTiles = hubPageColumnCategoryTiles,
        hubPageRowCategoryTiles = hubPageRowCategoryTiles,
        hubPageHorizontalCategories = hubPageHorizontalCategories,
        hubPageProductVignettes = hubPageProductVignettes,
        hubPageCarousel = hubPageCarousel
    )
  }

  override fun toJson(writer: JsonWriter, value_: HubPageData?) {
    if (value_ == null) {
      // A null top-level value is refused, so callers that need null output must wrap this adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written in the same order as options, so the key order of the output is fixed
    // whatever the input order was.
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("hubPageTopBanner")
    nullableHubPageTopBannerAdapter.toJson(writer, value_.hubPageTopBanner)
    writer.name("hubPageColumnCategoryTiles")
    nullableHubPageColumnCategoryTilesAdapter.toJson(writer, value_.hubPageColumnCategoryTiles)
    writer.name("hubPageRowCategoryTiles")
    nullableListOfHubPageRowCategoryTileAdapter.toJson(writer, value_.hubPageRowCategoryTiles)
    writer.name("hubPageHorizontalCategories")
    nullableHubPageHorizontalCategoriesAdapter.toJson(writer, value_.hubPageHorizontalCategories)
    writer.name("hubPageProductVignettes")
    nullableHubPageProductVignettesAdapter.toJson(writer, value_.hubPageProductVignettes)
    writer.name("hubPageCarousel")
    nullableHubPageCarouselAdapter.toJson(writer, value_.hubPageCarousel)
    writer.endObject()
  }

  /**
   * The capacity of 33 is the exact length of the result: 21 characters for the prefix and opening
   * parenthesis, 11 for HubPageData and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HubPageData").append(')') }
}

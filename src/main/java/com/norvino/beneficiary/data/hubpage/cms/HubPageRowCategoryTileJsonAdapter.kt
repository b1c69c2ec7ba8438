/*
 * Converts a category tile between a JSON object and HubPageRowCategoryTile. fromJson walks the
 * object once and matches each key against the options table. It hands each value to a child
 * adapter taken from the shared Moshi instance and keeps the results in local variables. The tile
 * is built only after endObject. toJson writes the same five keys in a fixed order through the
 * same child adapters.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HubPageRowCategoryTileJsonAdapter(
	moshi: Moshi
) : JsonAdapter<HubPageRowCategoryTile>() {
	/**
	 * The position of each name here is the number selectName returns, so the branches in fromJson
	 * depend on this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("image", "overlayBox",
			"productListingPageFilters", "target", "targetHubPage")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"image")

	private val overlayBoxAdapter: JsonAdapter<OverlayBox> =
			moshi.adapter(OverlayBox::class.java, emptySet(), "overlayBox")

	private val productListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters> =
			moshi.adapter(ProductListingPageFilters::class.java, emptySet(),
			"productListingPageFilters")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "targetHubPage")

	override fun fromJson(reader: JsonReader): HubPageRowCategoryTile {
		var image: String? = null
		var overlayBox: OverlayBox? = null
		var productListingPageFilters: ProductListingPageFilters? = null
		var target: String? = null
		var targetHubPage: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A key seen twice overwrites the earlier value, so the last occurrence wins; keys
			// outside the options table give -1 and are skipped along with their values.
			when (reader.selectName(options)) {
				0 -> image = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("image", "image", reader)
				1 -> overlayBox = overlayBoxAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("overlayBox", "overlayBox", reader)
				2 -> productListingPageFilters =
						productListingPageFiltersAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("productListingPageFilters", "productListingPageFilters", reader)
				3 -> target = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("target", "target", reader)
				// Both an explicit null and an absent key leave targetHubPage null, while the
				// other four fields throw as soon as their value is null.
				4 -> targetHubPage = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Required fields that never appeared fail here with missingProperty, after the whole
		// object has been consumed.
		return HubPageRowCategoryTile(
				image = image ?: throw Util.missingProperty("image", "image", reader),
				overlayBox = overlayBox ?: throw Util.missingProperty("overlayBox", "overlayBox", reader),
				productListingPageFilters = productListingPageFilters ?:
						throw Util.missingProperty("productListingPageFilters", "productListingPageFilters", reader),
				target = target ?: throw Util.missingProperty("target", "target", reader),
				targetHubPage = targetHubPage
		)
	}

	/**
	 * Rejects a null tile; wrapping this adapter with nullSafe() makes a null value be written as
	 * JSON null instead.
	 */
	override fun toJson(writer: JsonWriter, value_: HubPageRowCategoryTile?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("image")
		stringAdapter.toJson(writer, value_.image)
		writer.name("overlayBox")
		overlayBoxAdapter.toJson(writer, value_.overlayBox)
		writer.name("productListingPageFilters")
		productListingPageFiltersAdapter.toJson(writer, value_.productListingPageFilters)
		writer.name("target")
		stringAdapter.toJson(writer, value_.target)
		writer.name("targetHubPage")
		nullableStringAdapter.toJson(writer, value_.targetHubPage)
		writer.endObject()
	}

	/**
	 * Capacity 44 equals the result's length: 21 characters of prefix, 22 of the type name and one
	 * closing parenthesis.
	 */
	override fun toString(): String = buildString(44) {
		append("GeneratedJsonAdapter(").append("HubPageRowCategoryTile").append(')')
	}
}

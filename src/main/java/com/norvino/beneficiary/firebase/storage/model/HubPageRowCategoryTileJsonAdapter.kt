/*
 * Converts HubPageRowCategoryTile to and from a JSON object with Moshi. The constructor resolves
 * the String, OverlayBox and ProductListingPageFilters adapters once. fromJson matches each key
 * against a fixed name table, stores each value in a local nullable variable and checks required
 * fields only after the object ends. toJson writes the five keys in the same order as the name
 * table.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HubPageRowCategoryTileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HubPageRowCategoryTile>() {

    /**
     * Each index here is the value selectName returns, so reordering or adding names means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("image", "overlayBox", "productListingPageFilters", "target", "targetHubPage")

    /**
     * Reused for both image and target.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image")

    private val overlayBoxAdapter: JsonAdapter<OverlayBox> =
        moshi.adapter(OverlayBox::class.java, emptySet(), "overlayBox")

    private val productListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters> =
        moshi.adapter(ProductListingPageFilters::class.java, emptySet(), "productListingPageFilters")

    /**
     * This is the only field whose branch accepts null without throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "targetHubPage")


    override fun fromJson(reader: JsonReader): HubPageRowCategoryTile {
        var image: String? = null
        var overlayBox: OverlayBox? = null
        var productListingPageFilters: ProductListingPageFilters? = null
        var target: String? = null
        var targetHubPage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, name and value, so they do not affect the
            // result; a duplicate known key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws unexpectedNull right away, naming the
                // field and the reader's position.
                0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                1 -> overlayBox = overlayBoxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overlayBox", "overlayBox", reader)
                2 -> productListingPageFilters = productListingPageFiltersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productListingPageFilters",
                    "productListingPageFilters",
                    reader
                )
                3 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                // A JSON null and a missing key both leave targetHubPage null.
                4 -> targetHubPage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any of image, overlayBox, productListingPageFilters or target never seen in the object
        // throws missingProperty; for example, an object with only "image" fails on overlayBox,
        // the first check left.
        return HubPageRowCategoryTile(
            image ?: throw Util.missingProperty("image", "image", reader),
            overlayBox ?: throw Util.missingProperty("overlayBox", "overlayBox", reader),
            productListingPageFilters ?: throw Util.missingProperty("productListingPageFilters", "productListingPageFilters", reader),
            target ?: throw Util.missingProperty("target", "target", reader),
            targetHubPage
        )
    }

    /**
     * A null tile is rejected rather than written as JSON null; the message directs callers to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: HubPageRowCategoryTile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("overlayBox")
        overlayBoxAdapter.toJson(writer, value.overlayBox)
        writer.name("productListingPageFilters")
        productListingPageFiltersAdapter.toJson(writer, value.productListingPageFilters)
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("targetHubPage")
        // A null targetHubPage is passed on as null, so the writer's serializeNulls setting
        // decides whether this key appears.
        nullableStringAdapter.toJson(writer, value.targetHubPage)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is 21 for "GeneratedJsonAdapter(", 22 for the type name and 1 for ")".
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("HubPageRowCategoryTile").append(')').toString()
    }
}

/*
 * Converts BannerLandingTarget to and from JSON, with every field optional. Reading stores the
 * three known keys in locals and skips any other key. A missing key and an explicit null both end
 * up as null in the result. Writing emits all three names in a fixed order, whatever their values.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerLandingTargetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerLandingTarget>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productListingPageFilters", "target", "targetHubPage"
    )
    private val nullableProductListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters?> =
        moshi.adapter(ProductListingPageFilters::class.java,emptySet(),"productListingPageFilters")
    /**
     * A single nullable string adapter is shared by target and targetHubPage, since both fields
     * have the same type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "target")
    override fun fromJson(reader: JsonReader): BannerLandingTarget {
        var productListingPageFilters: ProductListingPageFilters? = null
        var target: String? = null
        var targetHubPage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the adapters for required fields, nothing is checked here: a JSON null is
                // simply stored as null.
                0 -> productListingPageFilters = nullableProductListingPageFiltersAdapter.fromJson(reader)
                1 -> target = nullableStringAdapter.fromJson(reader)
                2 -> targetHubPage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No checks run after the loop, so an empty object {} gives a BannerLandingTarget with all
        // three fields null.
        return BannerLandingTarget(
            productListingPageFilters = productListingPageFilters,
            target = target,
            targetHubPage = targetHubPage
        )
    }
    override fun toJson(writer: JsonWriter, value_: BannerLandingTarget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null; whether such a pair shows up in the
        // output depends on the writer's serializeNulls setting.
        writer.name("productListingPageFilters")
        nullableProductListingPageFiltersAdapter.toJson(writer, value_.productListingPageFilters)
        writer.name("target")
        nullableStringAdapter.toJson(writer, value_.target)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BannerLandingTarget").append(')')
    }
}

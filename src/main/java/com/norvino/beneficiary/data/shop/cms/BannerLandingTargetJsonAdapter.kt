/*
 * Converts BannerLandingTarget to and from JSON with Moshi's streaming reader and writer. While
 * reading, each key is matched against a fixed option list and its value is handed to an adapter
 * fetched from Moshi at construction. A bit mask records which defaulted fields appeared. If both
 * appeared, the data class constructor is called directly. Otherwise the Kotlin default-argument
 * constructor is found by reflection, cached, and given the mask so that absent fields take their
 * declared defaults. Writing emits all three names in a fixed order.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class BannerLandingTargetJsonAdapter(moshi: Moshi) : JsonAdapter<BannerLandingTarget>() {

    /**
     * The order of these names fixes the indexes that selectName returns: 0 is filters, 1 is
     * target and 2 is hub page, so reordering them means changing the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productListingPageFilters", "target", "targetHubPage")

    private val nullableProductListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters?> =
        moshi.adapter(ProductListingPageFilters::class.java, emptySet(), "productListingPageFilters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "target")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "targetHubPage")

    /**
     * Filled on the first read that lacks a defaulted key and reused after that; volatile so that
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<BannerLandingTarget>? = null

    override fun fromJson(reader: JsonReader): BannerLandingTarget? {
        reader.beginObject()
        // A bit is cleared for each defaulted parameter that was read.
        var mask = 0xFFFFFFFF.toInt()
        var productListingPageFilters: ProductListingPageFilters? = null
        var target: String? = null
        var targetHubPage: String? = null

        while (reader.hasNext()) {
            // An index of -1 means the key is not in options, so its name and value are skipped
            // instead of failing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productListingPageFilters = nullableProductListingPageFiltersAdapter.fromJson(reader)
                    // Clears bit 0, the position of the filters parameter; an explicit JSON null
                    // still counts as present and yields null.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // target has no default and so gets no mask bit; a JSON null here throws at
                    // once, while a missing key throws only after the object ends.
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                }
                2 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor is enough.
        if (mask == -6) {
            // Example: reading both optional keys clears bits 0 and 2, and -1 with ~1 and ~4
            // applied gives ~5, which is -6.
            return BannerLandingTarget(
                productListingPageFilters = productListingPageFilters,
                target = target ?: throw Util.missingProperty("target", "target", reader),
                targetHubPage = targetHubPage
            )
        }

        val localConstructor: Constructor<BannerLandingTarget> =
            constructorRef
                ?: BannerLandingTarget::class.java.getDeclaredConstructor(
                    ProductListingPageFilters::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // Set bits in the mask tell the default-argument constructor which parameters to replace
        // with defaults; the trailing null fills its marker parameter.
        return localConstructor.newInstance(
            productListingPageFilters,
            target ?: throw Util.missingProperty("target", "target", reader),
            targetHubPage,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerLandingTarget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productListingPageFilters")
        nullableProductListingPageFiltersAdapter.toJson(writer, value_.productListingPageFilters)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerLandingTarget)"
}

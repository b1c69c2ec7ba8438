/*
 * Reads and writes BannerLandingTarget as a JSON object using delegate adapters from Moshi.
 * fromJson tracks in a mask which of the two defaulted properties appeared. It picks the primary
 * constructor when both did, and otherwise a cached reflective defaults constructor. A missing
 * target is reported only after the object closes.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerLandingTargetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerLandingTarget>() {
    /**
     * The indexes follow this order: productListingPageFilters 0, target 1, targetHubPage 2, and
     * -1 for unknown keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productListingPageFilters", "target", "targetHubPage")

    private val nullableProductListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters?> = moshi.adapter<ProductListingPageFilters?>(ProductListingPageFilters::class.java, emptySet(), "productListingPageFilters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "target")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "targetHubPage")

    @Volatile private var constructorRef: Constructor<BannerLandingTarget>? = null

    override fun fromJson(reader: JsonReader): BannerLandingTarget {
        var productListingPageFiltersValue: ProductListingPageFilters? = null
        var targetValue: String? = null
        var targetHubPageValue: String? = null
        // Every bit starts set. Reading productListingPageFilters clears bit 0 and reading
        // targetHubPage clears bit 2, matching their constructor positions. target, at position 1,
        // has no default and never touches the mask.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productListingPageFiltersValue = nullableProductListingPageFiltersAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                // A JSON null for target fails at once with unexpectedNull.
                1 -> targetValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                2 -> {
                    targetHubPageValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFA is -1 with bits 0 and 2 cleared, meaning both optional keys were present. If
        // only target appears, the mask stays -1 and the defaults constructor fills both optional
        // properties with null.
        if (mask == 0xFFFFFFFA.toInt()) {
            return BannerLandingTarget(
                productListingPageFilters = productListingPageFiltersValue,
                target = targetValue ?: throw Util.missingProperty("target", "target", reader),
                targetHubPage = targetHubPageValue
            )
        } else {
            // The parameter list mirrors the synthetic constructor: the three properties, the int
            // mask and the default-constructor marker.
            val localConstructor = this.constructorRef
                ?: BannerLandingTarget::class
                    .java
                    .getDeclaredConstructor(
                        ProductListingPageFilters::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // The trailing null fills the marker slot, and the mask tells the constructor which
            // defaults to apply.
            return localConstructor.newInstance(
                productListingPageFiltersValue,
                targetValue ?: throw Util.missingProperty("target", "target", reader),
                targetHubPageValue,
                mask,
                null
            )
        }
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

    /**
     * 41 is the exact length of GeneratedJsonAdapter(BannerLandingTarget).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("BannerLandingTarget")
        append(')')
    }
}

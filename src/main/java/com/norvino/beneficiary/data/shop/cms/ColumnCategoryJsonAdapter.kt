/*
 * Converts ColumnCategory to and from JSON with Moshi, using one String adapter for the three
 * required strings and nullable adapters for the two optional fields. fromJson matches each key
 * against the option list, skips unknown keys, and clears a mask bit for each optional key it
 * reads. When both optional keys appear, the data class constructor is called directly. Otherwise
 * a reflective default-argument constructor, cached in constructorRef, receives the mask so that
 * unread fields take their defaults. Required fields throw unexpectedNull when given as JSON null
 * and missingProperty when absent.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ColumnCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ColumnCategory>() {

    /**
     * selectName returns each name's position here, and the when branches below depend on this
     * order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("image", "label", "target", "targetHubPage", "productListingPageFilters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "image")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "targetHubPage")

    private val nullableProductListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters?> =
        moshi.adapter(ProductListingPageFilters::class.java, emptySet(), "productListingPageFilters")

    @Volatile
    private var constructorRef: Constructor<ColumnCategory>? = null

    override fun fromJson(reader: JsonReader): ColumnCategory? {
        reader.beginObject()
        // A bit is cleared for each defaulted parameter that was read.
        var mask = 0xFFFFFFFF.toInt()
        var image: String? = null
        var label: String? = null
        var target: String? = null
        var targetHubPage: String? = null
        var productListingPageFilters: ProductListingPageFilters? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The three required strings share stringAdapter and set no mask bit, because they
                // have no default to fall back on.
                0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                3 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    // Bit 3 matches targetHubPage's position as the fourth constructor parameter.
                    mask = mask and 8.inv()
                }
                4 -> {
                    productListingPageFilters = nullableProductListingPageFiltersAdapter.fromJson(reader)
                    // Bit 4, or 0x10, matches the filters' position as the fifth parameter.
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor is enough.
        if (mask == -25) {
            // Example: reading both optional keys clears 8 and 16, so the mask becomes ~24, which
            // is -25; any other value means a default is still needed.
            return ColumnCategory(
                image = image ?: throw Util.missingProperty("image", "image", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                targetHubPage = targetHubPage,
                productListingPageFilters = productListingPageFilters
            )
        }

        // The lookup signature lists the five property types, then the Int mask, then the marker
        // type; it must match the data class's parameters in order.
        val localConstructor: Constructor<ColumnCategory> =
            constructorRef
                ?: ColumnCategory::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ProductListingPageFilters::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // Required fields are checked again here, since this path runs whenever an optional key is
        // missing.
        return localConstructor.newInstance(
            image ?: throw Util.missingProperty("image", "image", reader),
            label ?: throw Util.missingProperty("label", "label", reader),
            target ?: throw Util.missingProperty("target", "target", reader),
            targetHubPage,
            productListingPageFilters,
            mask,
            null
        )
    }

    /**
     * Writes every property in declaration order, passing nulls to the nullable adapters instead
     * of leaving the names out.
     */
    override fun toJson(writer: JsonWriter, value_: ColumnCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.name("productListingPageFilters")
        nullableProductListingPageFiltersAdapter.toJson(writer, value_.productListingPageFilters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ColumnCategory)"
}

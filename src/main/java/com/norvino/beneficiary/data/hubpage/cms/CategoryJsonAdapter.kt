/*
 * Converts Category to and from a JSON object through Moshi. fromJson reads names in any order,
 * maps each to a field by its position in options and hands the value to the adapter for that
 * field's type. Nested filters go through the ProductListingPageFilters adapter. image, label,
 * productListingPageFilters and target must be present and non-null, while targetHubPage is
 * optional. toJson emits the five names in the order declared in options.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Category>() {
    /**
     * Positions 0 to 4 here are the branch numbers in fromJson, so adding or moving a name means
     * changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "label",
            "productListingPageFilters", "target", "targetHubPage")

    /**
     * Used for image, label and target alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "image")

    private val productListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters> =
            moshi.adapter(ProductListingPageFilters::class.java, emptySet(),
            "productListingPageFilters")

    /**
     * Same String type as stringAdapter, but typed nullable so that a JSON null is kept instead of
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "targetHubPage")

    override fun fromJson(reader: JsonReader): Category {
        var image: String? = null
        var label: String? = null
        var productListingPageFilters: ProductListingPageFilters? = null
        var target: String? = null
        var targetHubPage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"image":"i","label":"l","productListingPageFilters":{...},"target":"t"}
            // hits branches 0 to 3, leaves targetHubPage null and builds a Category.
            when (reader.selectName(options)) {
                0 -> image = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("image", "image", reader)
                1 -> label = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> productListingPageFilters = productListingPageFiltersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productListingPageFilters",
                        "productListingPageFilters", reader)
                3 -> target = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("target", "target", reader)
                // No null check here: an absent key and an explicit null both leave targetHubPage
                // as null.
                4 -> targetHubPage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing required keys are reported after endObject. Because the arguments are evaluated
        // in order, the error names the first absent field among image, label,
        // productListingPageFilters and target.
        reader.endObject()
        return Category(
            image = image ?: throw Util.missingProperty("image", "image", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            productListingPageFilters = productListingPageFilters ?: throw
                    Util.missingProperty("productListingPageFilters",
                    "productListingPageFilters", reader),
            target = target ?: throw Util.missingProperty("target", "target", reader),
            targetHubPage = targetHubPage
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // A null object is rejected rather than written as JSON null; nullSafe() wraps this
        // adapter to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("productListingPageFilters")
        productListingPageFiltersAdapter.toJson(writer, value.productListingPageFilters)
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value.targetHubPage)
        writer.endObject()
    }

    /**
     * 30 is the length of GeneratedJsonAdapter(Category): 21 + 8 + 1 characters.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }
}

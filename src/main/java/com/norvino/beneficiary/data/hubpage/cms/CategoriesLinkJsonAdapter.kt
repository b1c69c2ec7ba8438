/*
 * Converts CategoriesLink to and from a JSON object with Moshi. fromJson walks the object's names
 * and matches each against options by index. It hands each value to a per-type adapter built once
 * in the constructor. productListingPageFilters, target and text are required; targetHubPage may
 * be absent or null. toJson writes all four names in a fixed order.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CategoriesLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesLink>() {
    /**
     * Positions here must match the when branches in fromJson: 0 is productListingPageFilters and
     * 3 is text. Reordering this list without changing those branches would fill the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productListingPageFilters", "target",
            "targetHubPage", "text")

    private val productListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters> =
            moshi.adapter(ProductListingPageFilters::class.java, emptySet(),
            "productListingPageFilters")

    /**
     * Shared by target and text, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "target")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "targetHubPage")

    /**
     * A key repeated in the input overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): CategoriesLink {
        var productListingPageFilters: ProductListingPageFilters? = null
        var target: String? = null
        var targetHubPage: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productListingPageFilters = productListingPageFiltersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productListingPageFilters",
                        "productListingPageFilters", reader)
                1 -> target = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("target", "target", reader)
                // No null check here: an absent key and an explicit null both leave targetHubPage
                // as null.
                2 -> targetHubPage = nullableStringAdapter.fromJson(reader)
                3 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown names, for example an "extra" key, make selectName return -1, and
                    // both the name and its value are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is read. An explicit null fails
        // earlier through unexpectedNull, while an absent key fails here through missingProperty.
        reader.endObject()
        return CategoriesLink(
            productListingPageFilters = productListingPageFilters ?: throw
                    Util.missingProperty("productListingPageFilters",
                    "productListingPageFilters", reader),
            target = target ?: throw Util.missingProperty("target", "target", reader),
            targetHubPage = targetHubPage,
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoriesLink?) {
        // A null object is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() allows it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productListingPageFilters")
        productListingPageFiltersAdapter.toJson(writer, value.productListingPageFilters)
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value.targetHubPage)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    /**
     * Capacity 36 is exactly the length of GeneratedJsonAdapter(CategoriesLink): 21 + 14 + 1
     * characters.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CategoriesLink").append(')')
    }
}

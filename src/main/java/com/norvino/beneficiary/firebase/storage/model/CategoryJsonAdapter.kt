/*
 * Converts between a JSON object and a Category, reading the keys image, label,
 * productListingPageFilters, target and targetHubPage in any order and writing them back in that
 * fixed order. fromJson matches each key against a shared options table and hands its value to one
 * of three delegate adapters obtained from the Moshi instance at construction. Values collect in
 * local nullable slots and are checked for presence only after the closing brace. Every field
 * except targetHubPage is required both as a key and as a non-null value, and toJson rejects a
 * null Category.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Category>() {
    /**
     * Each position in this list is the index selectName returns for that key, so the branches in
     * fromJson (0 image through 4 targetHubPage) must follow this exact order; reordering the list
     * without the branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "image",
            "label",
            "productListingPageFilters",
            "target",
            "targetHubPage",
        )

    /**
     * One non-null String adapter is shared by image, label and target; the "image" argument only
     * labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "image",
        )
    /**
     * Non-null delegate for the nested filters object, which Category treats as required.
     */
    private val productListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters> =
        moshi.adapter(
            ProductListingPageFilters::class.java,
            emptySet(),
            "productListingPageFilters",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "targetHubPage",
        )

    /**
     * Each slot stays null until its key is read; if a key repeats, the later value overwrites the
     * earlier one, so {"label":"a","label":"b"} yields label "b".
     */
    override fun fromJson(reader: JsonReader): Category {
        var image: String? = null
        var label: String? = null
        var productListingPageFilters: ProductListingPageFilters? = null
        var target: String? = null
        var targetHubPage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "image",
                                "image",
                                reader,
                            )
                }
                1 -> {
                    label =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "label",
                                "label",
                                reader,
                            )
                }
                2 -> {
                    productListingPageFilters =
                        productListingPageFiltersAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "productListingPageFilters",
                                "productListingPageFilters",
                                reader,
                            )
                }
                3 -> {
                    target =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "target",
                                "target",
                                reader,
                            )
                }
                4 -> {
                    // The only field where an explicit JSON null is accepted; absent and null both
                    // leave it null.
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops only the key, so the value must be skipped as well or the
                    // next hasNext/selectName would land on it.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key that never appeared is reported here, after the whole object is consumed;
        // for example {"image":"x","label":"y","target":"z"} fails on productListingPageFilters.
        return Category(
            image = image ?: throw missingProperty("image", "image", reader),
            label = label ?: throw missingProperty("label", "label", reader),
            productListingPageFilters =
                productListingPageFilters
                    ?: throw missingProperty(
                        "productListingPageFilters",
                        "productListingPageFilters",
                        reader,
                    ),
            target = target ?: throw missingProperty("target", "target", reader),
            targetHubPage = targetHubPage,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Category?,
    ) {
        // A null Category is refused rather than written as JSON null; callers needing nulls must
        // use nullSafe() as the message says.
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

    override fun toString(): String = "GeneratedJsonAdapter(Category)"
}

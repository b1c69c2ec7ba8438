/*
 * Converts between a JSON object and a ColumnCategory, following the same read-then-validate
 * pattern as the Category adapter but with productListingPageFilters optional. fromJson maps each
 * key through the options table to one of three delegate adapters, skips unknown keys, and only
 * after the object closes checks that image, label and target were seen. A present-but-null value
 * for those three fails immediately, while targetHubPage and productListingPageFilters accept null
 * or absence. toJson writes the five keys in options order and refuses a null ColumnCategory.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ColumnCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ColumnCategory>() {
    /**
     * Key order differs from the Category adapter: target is index 2 and productListingPageFilters
     * is index 4, and the when branches below depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "image",
            "label",
            "target",
            "targetHubPage",
            "productListingPageFilters",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "image",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "targetHubPage",
        )
    /**
     * Nullable delegate, so an explicit null or a missing filters object both yield null instead
     * of an error.
     */
    private val nullableProductListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters?> =
        moshi.adapter(
            ProductListingPageFilters::class.java,
            emptySet(),
            "productListingPageFilters",
        )

    /**
     * For {"image":"a","label":"b","target":"c","extra":1}, extra gets index -1 and is skipped,
     * and the result has null targetHubPage and productListingPageFilters.
     */
    override fun fromJson(reader: JsonReader): ColumnCategory {
        var image: String? = null
        var label: String? = null
        var target: String? = null
        var targetHubPage: String? = null
        var productListingPageFilters: ProductListingPageFilters? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("image", "image", reader)
                }
                1 -> {
                    label =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("label", "label", reader)
                }
                2 -> {
                    target =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("target", "target", reader)
                }
                3 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // No null check here, unlike the required string fields above.
                    productListingPageFilters =
                        nullableProductListingPageFiltersAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are reported in the order image, label, target, so the first
        // absent one determines the error.
        return ColumnCategory(
            image = image ?: throw missingProperty("image", "image", reader),
            label = label ?: throw missingProperty("label", "label", reader),
            target = target ?: throw missingProperty("target", "target", reader),
            targetHubPage = targetHubPage,
            productListingPageFilters = productListingPageFilters,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ColumnCategory?,
    ) {
        // Throws instead of emitting JSON null; wrap with nullSafe() to allow null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value.targetHubPage)
        writer.name("productListingPageFilters")
        nullableProductListingPageFiltersAdapter.toJson(writer, value.productListingPageFilters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ColumnCategory)"
}

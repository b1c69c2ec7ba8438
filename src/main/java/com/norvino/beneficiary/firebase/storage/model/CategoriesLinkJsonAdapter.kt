/*
 * Reads and writes CategoriesLink as a JSON object. fromJson matches each key against a fixed
 * options table. The nested filters object goes to its own adapter, target and text share a
 * non-null String adapter, and targetHubPage uses a nullable one. After the object closes, it
 * checks that the three required fields were seen. toJson writes all four keys in declaration
 * order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CategoriesLinkJsonAdapter(moshi: Moshi) : JsonAdapter<CategoriesLink>() {

  /**
   * Indices follow this order and must match fromJson: 0 productListingPageFilters, 1 target, 2
   * targetHubPage, 3 text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productListingPageFilters",
      "target", "targetHubPage", "text")

  private val productListingPageFiltersAdapter: JsonAdapter<ProductListingPageFilters> =
      moshi.adapter(ProductListingPageFilters::class.java, setOf(), "productListingPageFilters")

  /**
   * Used for both target and text; a JSON null for either one throws unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "target")

  /**
   * Separate from stringAdapter so that targetHubPage can take a JSON null without an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "targetHubPage")

  override fun fromJson(reader: JsonReader): CategoriesLink {
    var productListingPageFilters: ProductListingPageFilters? = null
    var target: String? = null
    var targetHubPage: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productListingPageFilters = productListingPageFiltersAdapter.fromJson(reader) ?: throw
              unexpectedNull("productListingPageFilters", "productListingPageFilters", reader)
        }
        1 -> {
          target = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("target", "target", reader)
        }
        2 -> {
          // A JSON null is kept as null, and if the key is absent the local stays null too, so no
          // missingProperty check applies to this field.
          targetHubPage = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          text = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("text", "text", reader)
        }
        -1 -> {
          // Unknown keys are dropped with their values, so extra fields in the input do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only target and text throws missingProperty for
    // productListingPageFilters.
    return CategoriesLink(
        productListingPageFilters = productListingPageFilters ?: throw
            missingProperty("productListingPageFilters", "productListingPageFilters", reader),
        target = target ?: throw missingProperty("target", "target", reader),
        targetHubPage = targetHubPage,
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoriesLink?) {
    // Null is refused; wrap the adapter with nullSafe to write a null CategoriesLink.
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
   * 36 is the exact length: 21 for the prefix, 14 for CategoriesLink and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CategoriesLink").append(')')
    }
}

/*
 * Reads and writes HubPageHorizontalCategories as a JSON object with Moshi, delegating the link
 * list and the style to adapters resolved in the constructor. Both properties are required:
 * fromJson throws if either one is JSON null or absent, and toJson always writes both names in the
 * same order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageHorizontalCategoriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HubPageHorizontalCategories>() {
  /**
   * Index 0 maps to the categoriesLinks branch and index 1 to the categoriesStyle branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoriesLinks",
      "categoriesStyle")

  private val listOfCategoriesLinkAdapter: JsonAdapter<List<CategoriesLink>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoriesLink::class.java),
      emptySet(), "categoriesLinks")

  private val categoriesStyleAdapter: JsonAdapter<CategoriesStyle> =
      moshi.adapter(CategoriesStyle::class.java, emptySet(), "categoriesStyle")

  override fun fromJson(reader: JsonReader): HubPageHorizontalCategories {
    var categoriesLinks: List<CategoriesLink>? = null
    var categoriesStyle: CategoriesStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null list throws at once and reports the JSON path.
        0 -> categoriesLinks = listOfCategoriesLinkAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoriesLinks", "categoriesLinks", reader)
        1 -> categoriesStyle = categoriesStyleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoriesStyle", "categoriesStyle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not fail the
          // parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are missing, categoriesLinks is checked first and is the one reported.
    return HubPageHorizontalCategories(
        categoriesLinks = categoriesLinks ?: throw Util.missingProperty("categoriesLinks",
            "categoriesLinks", reader),
        categoriesStyle = categoriesStyle ?: throw Util.missingProperty("categoriesStyle",
            "categoriesStyle", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HubPageHorizontalCategories?) {
    if (value_ == null) {
      // Null values are refused, so wrap this adapter with nullSafe to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoriesLinks")
    listOfCategoriesLinkAdapter.toJson(writer, value_.categoriesLinks)
    writer.name("categoriesStyle")
    categoriesStyleAdapter.toJson(writer, value_.categoriesStyle)
    writer.endObject()
  }

  /**
   * The capacity of 49 is 21 for the prefix, 27 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("HubPageHorizontalCategories").append(')') }
}

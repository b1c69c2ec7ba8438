/*
 * Converts ProductListingPageFilters to and from a JSON object with four keys: appliedFilters,
 * hiddenFilters, lockedFilters and preSelectedFilters. fromJson walks the object once and matches
 * each key to its index in options. It passes each value to one of two delegate adapters, which
 * are taken from the Moshi instance at construction. toJson writes the same four keys in a fixed
 * order through the same delegates. Only appliedFilters is required.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductListingPageFiltersJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListingPageFilters>() {
  /**
   * The index order here drives the when branches in fromJson, from appliedFilters at 0 to
   * preSelectedFilters at 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appliedFilters", "hiddenFilters",
      "lockedFilters", "preSelectedFilters")

  private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
      moshi.adapter<List<AppliedFilter>>(Types.newParameterizedType(List::class.java,
      AppliedFilter::class.java), emptySet(), "appliedFilters")

  /**
   * Shared by hiddenFilters, lockedFilters and preSelectedFilters.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "hiddenFilters")

  override fun fromJson(reader: JsonReader): ProductListingPageFilters {
    var appliedFilters: List<AppliedFilter>? = null
    var hiddenFilters: String? = null
    var lockedFilters: String? = null
    var preSelectedFilters: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while an absent key is caught after the loop. A
        // repeated key keeps its last value.
        0 -> appliedFilters = listOfAppliedFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
        // For the three optional fields, null and absent both leave the field null.
        1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
        2 -> lockedFilters = nullableStringAdapter.fromJson(reader)
        3 -> preSelectedFilters = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductListingPageFilters(
        appliedFilters = appliedFilters ?: throw Util.missingProperty("appliedFilters", "appliedFilters", reader),
        hiddenFilters = hiddenFilters,
        lockedFilters = lockedFilters,
        preSelectedFilters = preSelectedFilters
    )
  }

  override fun toJson(writer: JsonWriter, value: ProductListingPageFilters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written in order, and the optional strings go through the shared nullable
    // adapter.
    writer.beginObject()
    writer.name("appliedFilters")
    listOfAppliedFilterAdapter.toJson(writer, value.appliedFilters)
    writer.name("hiddenFilters")
    nullableStringAdapter.toJson(writer, value.hiddenFilters)
    writer.name("lockedFilters")
    nullableStringAdapter.toJson(writer, value.lockedFilters)
    writer.name("preSelectedFilters")
    nullableStringAdapter.toJson(writer, value.preSelectedFilters)
    writer.endObject()
  }

  /**
   * The capacity of 47 equals the result length: 21 for the prefix, 25 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProductListingPageFilters")
      append(')')
    }
}

/*
 * Converts ProductListingPageFilters to and from JSON with Moshi. fromJson reads the object's keys
 * in any order into local variables. It hands the list to the List<AppliedFilter> adapter and all
 * three strings to one shared nullable string adapter. It builds the data class only after the
 * object ends. toJson writes the four keys back in a fixed order.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductListingPageFiltersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductListingPageFilters>() {
  /**
   * Each key's index matches a when branch in fromJson, from 0 for appliedFilters to 3 for
   * preSelectedFilters, so reordering here means reordering there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appliedFilters", "hiddenFilters",
      "lockedFilters", "preSelectedFilters")

  private val listOfAppliedFilterAdapter: JsonAdapter<List<AppliedFilter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppliedFilter::class.java),
      emptySet(), "appliedFilters")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hiddenFilters")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ProductListingPageFilters {
    var appliedFilters: List<AppliedFilter>? = null
    var hiddenFilters: String? = null
    var lockedFilters: String? = null
    var preSelectedFilters: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for appliedFilters fails here at once, unlike the three string
        // keys, which accept null.
        0 ->
            appliedFilters = listOfAppliedFilterAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("appliedFilters", "appliedFilters", reader)
        1 -> hiddenFilters = nullableStringAdapter.fromJson(reader)
        2 -> lockedFilters = nullableStringAdapter.fromJson(reader)
        3 -> preSelectedFilters = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves appliedFilters null and raises the missing-property error,
    // while absent string keys simply stay null.
    return ProductListingPageFilters(
        appliedFilters = appliedFilters ?:
            throw Util.missingProperty("appliedFilters", "appliedFilters", reader),
        hiddenFilters = hiddenFilters,
        lockedFilters = lockedFilters,
        preSelectedFilters = preSelectedFilters
    )
  }

  /**
   * Throws on a null value instead of emitting JSON null, then writes the keys in the same order
   * as the options list.
   */
  override fun toJson(writer: JsonWriter, value_: ProductListingPageFilters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appliedFilters")
    listOfAppliedFilterAdapter.toJson(writer, value_.appliedFilters)
    writer.name("hiddenFilters")
    nullableStringAdapter.toJson(writer, value_.hiddenFilters)
    writer.name("lockedFilters")
    nullableStringAdapter.toJson(writer, value_.lockedFilters)
    writer.name("preSelectedFilters")
    nullableStringAdapter.toJson(writer, value_.preSelectedFilters)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProductListingPageFilters").append(')')
      }
}

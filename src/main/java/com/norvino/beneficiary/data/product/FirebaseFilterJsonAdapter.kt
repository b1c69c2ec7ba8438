/*
 * Converts FirebaseFilter to and from a JSON object for Moshi, passing each field to a String or
 * List<String> adapter taken from the given Moshi instance. fromJson accepts keys in any order,
 * skips unknown keys, and throws when either field is null or absent; toJson always writes filter,
 * then values.
 */
package com.norvino.beneficiary.data.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirebaseFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirebaseFilter>() {
  /**
   * selectName returns the index in this list, so "filter" maps to 0, "values" to 1, and any other
   * key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filter", "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filter")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  override fun fromJson(reader: JsonReader): FirebaseFilter {
    var filter: String? = null
    var values: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier value, so {"filter":"a","filter":"b"} yields
      // "b".
      when (reader.selectName(options)) {
        0 -> filter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "filter",
            reader)
        1 -> values = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is only checked after the whole object is read, so {"filter":"a"} fails here on
    // values.
    return FirebaseFilter(
        filter = filter ?: throw Util.missingProperty("filter", "filter", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FirebaseFilter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filter")
    stringAdapter.toJson(writer, value.filter)
    writer.name("values")
    listOfStringAdapter.toJson(writer, value.values)
    writer.endObject()
  }

  /**
   * The capacity 36 is exactly the length of "GeneratedJsonAdapter(FirebaseFilter)": 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FirebaseFilter").append(')') }
}

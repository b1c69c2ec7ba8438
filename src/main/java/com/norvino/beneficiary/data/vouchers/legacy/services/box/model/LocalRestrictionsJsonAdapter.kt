/*
 * Reads and writes LocalRestrictions as a JSON object with one restrictions field, handing the
 * string list itself to a Moshi list adapter. fromJson walks the object's keys, skips unknown ones
 * and fails when the list is null or absent.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocalRestrictionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalRestrictions>() {
  /**
   * Pre-encoded names let selectName return 0 for restrictions and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("restrictions")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "restrictions")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LocalRestrictions").append(')')
  }

  override fun fromJson(reader: JsonReader): LocalRestrictions {
    var restrictions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here. If the key repeats, the last value wins.
          restrictions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restrictions", "restrictions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty raises an error instead of building an object
    // without the list.
    return LocalRestrictions(
        restrictions = restrictions ?: throw Util.missingProperty("restrictions", "restrictions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LocalRestrictions?) {
    // Null is refused here. Wrapping the adapter with nullSafe() handles nulls before this call.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("restrictions")
    listOfStringAdapter.toJson(writer, value_.restrictions)
    writer.endObject()
  }
}

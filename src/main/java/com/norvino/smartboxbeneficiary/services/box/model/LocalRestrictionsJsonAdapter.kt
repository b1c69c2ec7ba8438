/*
 * Reads and writes LocalRestrictions as a JSON object holding one restrictions array, and hands
 * the array itself to a Moshi list-of-String adapter built in the constructor. fromJson walks
 * every name, keeps the last restrictions value and skips unknown names, then fails if the field
 * never appeared. toJson rejects a null value, so callers that need null support must wrap the
 * adapter with nullSafe.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class LocalRestrictions(
 *   val restrictions: List<String>
 * )
 * ```
 */
@Suppress("RemoveRedundantBackticks")
class LocalRestrictionsJsonAdapter(moshi: Moshi) : JsonAdapter<LocalRestrictions>() {

  /**
   * selectName returns 0 for the name restrictions and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("restrictions")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "restrictions")


  override fun toString(): String {
    return buildString(39) {
      append("GeneratedJsonAdapter(").append("LocalRestrictions").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): LocalRestrictions {
    reader.beginObject()
    var restrictions: List<String>? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for restrictions throws at once, instead of leaving the field
        // unset.
        0 -> restrictions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "restrictions", "restrictions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocalRestrictions(
      restrictions = restrictions ?: throw Util.missingProperty("restrictions", "restrictions",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LocalRestrictions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("restrictions")
    listOfStringAdapter.toJson(writer, value_.restrictions)
    writer.endObject()
  }
}

/*
 * Reads and writes TorleRo<T> as a JSON object with one required key, "story". The value under
 * that key is handled by the adapter Moshi returns for the concrete type argument. The constructor
 * resolves that adapter once from the single type it is given, and fromJson and toJson reuse it
 * afterwards, so each instance handles only one T.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class TorleRoJsonAdapter<T> : JsonAdapter<TorleRo<T>> {

  private val options: JsonReader.Options
  private val tNullableAnyAdapter: JsonAdapter<T>

  /**
   * Moshi passes the type arguments of TorleRo<T> here; exactly one is expected, e.g. Story for
   * TorleRo<Story>.
   */
  constructor(moshi: Moshi, types: Array<Type>) {
    // For a TorleRo<Story>, types holds just Story; any other count cannot be matched to the
    // single parameter T.
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}")
    }
    this.options = JsonReader.Options.of("story")
    val storyType = types[0]
    this.tNullableAnyAdapter = moshi.adapter<T>(storyType, emptySet(), "story")
  }

  override fun fromJson(reader: JsonReader): TorleRo<T> {
    var story: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null story throws here, while an absent story is reported below by
        // missingProperty.
        0 -> story = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("story", "story", reader)
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped, so extra fields alongside story do not cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TorleRo<T>(story = story ?: throw Util.missingProperty("story", "story", reader))
  }

  override fun toJson(writer: JsonWriter, blok: TorleRo<T>?) {
    if (blok == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("story")
    // The wrapped value is written with the same adapter that fromJson uses.
    tNullableAnyAdapter.toJson(writer, blok.story)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TorleRo)"
}

/*
 * Turns an Image into a JSON object with the string fields "url" and "cached_url", and turns such
 * an object back into an Image. Both fields share one String adapter. Reading accepts the keys in
 * any order and skips unknown ones. Values are held in locals, and the Image is built only after
 * the object closes. A JSON null for either key, or a missing key, throws instead of giving a
 * partial Image, and writing a null Image also throws.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
  /**
   * selectName returns the position of the key in this list, 0 or 1, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "cached_url")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "url")

  override fun fromJson(reader: JsonReader): Image {
    reader.beginObject()
    var url: String? = null
    var cachedUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          cachedUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cachedUrl", "cached_url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Image(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        cachedUrl = cachedUrl ?: throw Util.missingProperty("cachedUrl", "cached_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("cached_url")
    stringAdapter.toJson(writer, value_.cachedUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Image").append(')')
    }
}

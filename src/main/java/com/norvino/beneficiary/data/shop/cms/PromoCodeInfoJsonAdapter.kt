/*
 * Reads and writes PromoCodeInfo as a JSON object through Moshi. fromJson collects the three keys
 * in any order and skips unknown ones. It uses one shared String adapter for both colors and a
 * Text adapter for text, and it constructs the object only after endObject. Every field is
 * required, so both a JSON null and an absent key throw.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromoCodeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromoCodeInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("backgroundColor", "borderColor", "text")

  /**
   * Shared by backgroundColor and borderColor, which differ only in the key they are read from and
   * written to.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "backgroundColor")

  private val textAdapter: JsonAdapter<Text> = moshi.adapter(Text::class.java, emptySet(), "text")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): PromoCodeInfo {
    var backgroundColor: String? = null
    var borderColor: String? = null
    var text: Text? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws unexpectedNull here, before the remaining
        // keys are read.
        0 ->
            backgroundColor = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        1 ->
            borderColor = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("borderColor", "borderColor", reader)
        2 ->
            text = textAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, and the checks run in argument order. For example,
    // input holding only text fails on backgroundColor, the first argument checked.
    return PromoCodeInfo(
        backgroundColor = backgroundColor ?:
            throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
        borderColor = borderColor ?:
            throw Util.missingProperty("borderColor", "borderColor", reader),
        text = text ?:
            throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PromoCodeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("borderColor")
    stringAdapter.toJson(writer, value_.borderColor)
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PromoCodeInfo").append(')')
      }
}

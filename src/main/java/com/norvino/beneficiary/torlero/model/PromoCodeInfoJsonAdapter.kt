/*
 * Reads and writes PromoCodeInfo as a JSON object whose three string keys match its property
 * names, with one String adapter shared by all of them. fromJson collects each value into a
 * nullable local as the keys arrive in any order, skips unknown keys, and builds the object only
 * after endObject. toJson writes the keys in a fixed order and rejects a null value.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromoCodeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PromoCodeInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("backgroundColor", "borderColor", "textValue")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "backgroundColor")

  override fun fromJson(reader: JsonReader): PromoCodeInfo {
    reader.beginObject()
    var backgroundColor: String? = null
    var borderColor: String? = null
    var textValue: String? = null
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, since each branch just
      // reassigns its local.
      when (reader.selectName(options)) {
        0 -> {
          backgroundColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        }
        1 -> {
          borderColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("borderColor", "borderColor", reader)
        }
        2 -> {
          textValue = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("textValue", "textValue", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For the input {"textValue":"A","borderColor":"B"}, backgroundColor is still null here, so
    // missingProperty throws before the other two fields are checked.
    return PromoCodeInfo(
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader),
        borderColor = borderColor ?: throw Util.missingProperty("borderColor", "borderColor",
            reader),
        textValue = textValue ?: throw Util.missingProperty("textValue", "textValue", reader)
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
    writer.name("textValue")
    stringAdapter.toJson(writer, value_.textValue)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PromoCodeInfo").append(')')
    }
}

/*
 * Converts CategoriesStyle to and from a JSON object with three string keys. fromJson reads the
 * keys in any order through a single shared String adapter. After the object closes, it checks
 * that each of the three keys was seen. toJson writes them in the fixed order backgroundColor,
 * borderColor, textColor.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CategoriesStyleJsonAdapter(moshi: Moshi) : JsonAdapter<CategoriesStyle>() {

  /**
   * selectName returns the index in this list, so 0 must stay backgroundColor, 1 borderColor and 2
   * textColor to match the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
      "borderColor", "textColor")

  /**
   * One adapter serves all three fields because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "backgroundColor")

  override fun fromJson(reader: JsonReader): CategoriesStyle {
    var backgroundColor: String? = null
    var borderColor: String? = null
    var textColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value, and an unknown key gives -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> {
          backgroundColor = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("backgroundColor", "backgroundColor", reader)
        }
        1 -> {
          borderColor = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("borderColor", "borderColor", reader)
        }
        2 -> {
          textColor = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("textColor", "textColor", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null and throws missingProperty here.
    return CategoriesStyle(
        backgroundColor = backgroundColor ?: throw missingProperty("backgroundColor", "backgroundColor", reader),
        borderColor = borderColor ?: throw missingProperty("borderColor", "borderColor", reader),
        textColor = textColor ?: throw missingProperty("textColor", "textColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoriesStyle?) {
    // Null is refused; a null CategoriesStyle can only be written through nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("borderColor")
    stringAdapter.toJson(writer, value.borderColor)
    writer.name("textColor")
    stringAdapter.toJson(writer, value.textColor)
    writer.endObject()
  }

  /**
   * 37 is the exact length: 21 for the prefix, 15 for CategoriesStyle and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CategoriesStyle").append(')')
    }
}

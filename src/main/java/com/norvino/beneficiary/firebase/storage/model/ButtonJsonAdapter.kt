/*
 * Converts Button to and from a JSON object with the keys backgroundColor, borderColor and text.
 * fromJson reads the keys in any order into nullable locals, decoding both colours through one
 * shared String adapter and the nested text through a Text adapter. It builds the Button only
 * after the object is closed. toJson writes the three keys back in a fixed order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {

  /**
   * The index of each name here is what selectName returns, so this order must match the branches
   * in fromJson: 0 is backgroundColor, 1 borderColor, 2 text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "borderColor",
      "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "backgroundColor")

  private val textAdapter: JsonAdapter<Text> = moshi.adapter(Text::class.java, setOf(), "text")

  override fun fromJson(reader: JsonReader): Button {
    var backgroundColor: String? = null
    var borderColor: String? = null
    var text: Text? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a key not in the options gives -1 and is
      // skipped together with its value.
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
          text = textAdapter.fromJson(reader) ?: throw
              unexpectedNull("text", "text", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null, so construction throws missingProperty
    // naming that field; an explicit JSON null already threw unexpectedNull above.
    return Button(
        backgroundColor = backgroundColor ?: throw missingProperty("backgroundColor", "backgroundColor", reader),
        borderColor = borderColor ?: throw missingProperty("borderColor", "borderColor", reader),
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Button?) {
    // Null is refused here; to write a null Button, callers wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("borderColor")
    stringAdapter.toJson(writer, value.borderColor)
    writer.name("text")
    textAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  /**
   * The capacity 28 is the exact text length: 21 characters for the prefix with its parenthesis, 6
   * for Button and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Button").append(')')
    }
}

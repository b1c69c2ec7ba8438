/*
 * Reads and writes AppErrorJson as a JSON object keyed type, code, title, message, other and
 * yesButton. Each key is dispatched by its index in options to the adapter for that field's type.
 * Reading gathers values into nullable locals and builds the object only after the closing brace,
 * so the key order in the input does not matter.
 */
package com.norvino.beneficiary.data.moshi.adapters

import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppErrorAdapter_AppErrorJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppErrorAdapter.AppErrorJson>() {

  /**
   * The position of each name here is the branch number in fromJson's when, so the two must stay
   * in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "code", "title",
      "message", "other", "yesButton")

  private val typeAdapter: JsonAdapter<AppError.ErrorType> =
      moshi.adapter(AppError.ErrorType::class.java, emptySet(), "type")

  /**
   * This one adapter is shared by both the code and other fields.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter(Any::class.java, emptySet(), "code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  public override fun fromJson(reader: JsonReader): AppErrorAdapter.AppErrorJson {
    var type: AppError.ErrorType? = null
    var code: Any? = null
    var title: Int? = null
    var message: String? = null
    var other: Any? = null
    var yesButton: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that key is skipped along with its
      // value; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // type
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          // code
          code = nullableAnyAdapter.fromJson(reader)
        }
        2 -> {
          // title
          title = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        3 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // other
          other = nullableAnyAdapter.fromJson(reader)
        }
        5 -> {
          // yesButton
          yesButton = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yesButton",
              "yesButton", reader)
        }
      }
    }
    reader.endObject()
    // Required fields that are absent throw missingProperty here. For example,
    // {"type":…,"title":1} fails on yesButton, whereas an omitted code, message or other simply
    // stays null.
    return AppErrorAdapter.AppErrorJson(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        code = code,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message,
        other = other,
        yesButton = yesButton ?: throw Util.missingProperty("yesButton", "yesButton", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AppErrorAdapter.AppErrorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as the names in options.
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("code")
    nullableAnyAdapter.toJson(writer, value_.code)
    writer.name("title")
    intAdapter.toJson(writer, value_.title)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("other")
    nullableAnyAdapter.toJson(writer, value_.other)
    writer.name("yesButton")
    intAdapter.toJson(writer, value_.yesButton)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AppErrorAdapter.AppErrorJson").append(')') }
}

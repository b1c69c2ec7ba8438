/*
 * Builds, once per enum class, a table of wire names indexed by ordinal and a matching
 * JsonReader.Options. Reading is then a lookup of the string's index, and writing indexes into the
 * names by ordinal.
 */
package com.norvino.beneficiary.data.moshi.adapters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

/**
 * A [JsonAdapter] for enums. Each constant is written as the name given by its [Json]
 * annotation, else as its `value` field, else as its constant name.
 */
class EnumJsonAdapter<T : Enum<T>> constructor(private val enumType: Class<T>) : JsonAdapter<T>() {

  private val nameStrings: Array<String>
  private val constants: Array<T>

  private val options: JsonReader.Options

  /**
   * Looks up a field literally named value and uses its toString result; an enum without such a
   * field falls back to the constant name.
   */
  private fun readValueField(constant: T): String? {
    return try {
      val enumValueField = enumType.getDeclaredField("value")
      enumValueField.isAccessible = true

      enumValueField[constant].toString()
    } catch (e: NoSuchFieldException) {
      null
    }
  }

  init {
    try {
      this.constants = enumType.enumConstants
          ?: throw IllegalArgumentException("EnumJsonAdapter must be used with an enum class")

      // Names are stored by ordinal, so constants[i] and nameStrings[i] always refer to the same
      // constant. A @Json(name = "x") annotation wins even when the constant also has a value
      // field.
      this.nameStrings = Array(constants.size) {

        val constant = this.constants[it]
        val name = enumType.getField(constant.name)
            .getAnnotation(Json::class.java)?.name
            ?: readValueField(constant)
            ?: constant.name
        name
      }
      this.options = JsonReader.Options.of(*this.nameStrings)
    } catch (e: NoSuchFieldException) {
      throw AssertionError("Missing field in " + enumType.name, e)
    }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): T {
    // selectString consumes the value only on a match; on -1 the string is still unread, which is
    // why nextString can read it for the error message.
    val index = reader.selectString(this.options)

    if (index != -1) {
      return constants[index]
    } else {
      val name = reader.nextString()
      throw JsonDataException(
        "Expected one of ${nameStrings.asList()}" +
            " but was ${name}" +
            " at path ${reader.getPath()}"
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: T?) {
    writer.value(nameStrings[value!!.ordinal])
  }
}

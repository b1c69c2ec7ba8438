/*
 * Converts Experience to and from JSON objects with the keys id, name and type, reusing Moshi
 * adapters for the string and enum fields. fromJson records in a bit mask which keys that have
 * Kotlin defaults were seen. It calls the primary constructor when both were present; otherwise it
 * uses a reflective defaults constructor, looked up once and cached in constructorRef.
 */
package com.norvino.smartboxbeneficiary.state.states

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExperienceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Experience>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeAdapter: JsonAdapter<Experience.Type2> = moshi.adapter(Experience.Type2::class.java,
      emptySet(), "type")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Experience").append(')') }

  public override fun fromJson(reader: JsonReader): Experience {
    var id: String? = null
    var name: String? = null
    var type: Experience.Type2? = null
    // All bits start set; bit 1 stands for name and bit 2 for type, and a bit still set makes that
    // parameter take its default. For example, {"id":"a"} leaves -1, so name becomes null and type
    // becomes COMPONENT.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null for type is rejected because the property is non-null.
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both name and type were read, so no
    // defaults are needed.
    if (mask0 == 0xfffffff9.toInt()) {
      return Experience(
        id = id,
        name = name,
        type = type as Experience.Type2
      )
    } else {
      val localConstructor: Constructor<Experience> = this.constructorRef ?:
          Experience::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Experience.Type2::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          name,
          type,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Experience?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Experience>? = null
}

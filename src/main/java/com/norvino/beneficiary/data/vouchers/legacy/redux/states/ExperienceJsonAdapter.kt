/*
 * Converts Experience to and from JSON using the keys id, name and type. fromJson tracks in a bit
 * mask which defaulted parameters appeared. It then calls the constructor directly or passes the
 * mask to the synthetic defaults constructor, which is cached after its first reflective lookup.
 * toJson always writes all three keys.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ExperienceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Experience>() {
  /**
   * selectName returns 0, 1 or 2 in this key order, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val typeAdapter: JsonAdapter<Experience.ExperienceType> =
      moshi.adapter(Experience.ExperienceType::class.java, emptySet(), "type")

  /**
   * Volatile so a constructor looked up on one thread is visible to others. Two threads racing
   * here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Experience>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Experience").append(')') }

  override fun fromJson(reader: JsonReader): Experience {
    var id: String? = null
    var name: String? = null
    var type: Experience.ExperienceType? = null
    // All bits start set, meaning every defaulted parameter is absent. Bit 1 is name and bit 2 is
    // type. id has no default, so it has no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // A JSON null for type throws, because the property is non-null. Only a missing key falls
        // back to the default.
        2 -> {
          // type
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
    // With both name and type present, bits 1 and 2 are cleared: -1 with ~2 and ~4 masked off
    // gives 0xfffffff9. If type is missing, bit 2 stays set and the reflective path applies
    // COMPONENT.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Experience(
          id = id,
          name = name,
          type = type!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<Experience> = this.constructorRef ?:
        Experience::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Experience.ExperienceType::class.java, Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java).also { this.constructorRef = it }
    // The mask tells the synthetic constructor which parameters take their defaults. The trailing
    // null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        id,
        name,
        type,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Experience?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}

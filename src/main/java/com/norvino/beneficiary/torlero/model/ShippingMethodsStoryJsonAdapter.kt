/*
 * Converts ShippingMethodsStory to and from JSON with Moshi, handing each of the four properties
 * to a type-specific adapter taken from the Moshi instance at construction. Reading matches keys
 * against a fixed options table, gathers values in locals and records in a bitmask whether the
 * defaulted published_at key appeared. If it did, the primary constructor is called; otherwise a
 * reflective constructor that takes the mask is looked up once, cached and used, so Kotlin
 * supplies the default. Writing emits all four keys in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime
import java.lang.reflect.Constructor

class ShippingMethodsStoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShippingMethodsStory>() {
  /**
   * selectName returns the index of a key in this list, so the when branches 0 to 3 depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "published_at",
      "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "publishedAt")

  private val shippingContentAdapter: JsonAdapter<ShippingContent> =
      moshi.adapter(ShippingContent::class.java, emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<ShippingMethodsStory>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ShippingMethodsStory").append(')') }

  override fun fromJson(reader: JsonReader): ShippingMethodsStory {
    var long0: Long? = null
    var string0: String? = null
    var date0: LocalDateTime? = null
    // Starts with every bit set; the bit with value 4 stands for publishedAt and is cleared only
    // when that key is read.
    var mask0 = -1
    var shippingContent0: ShippingContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails here with unexpectedNull, while a key
          // that never appears fails after the loop with missingProperty.
          long0 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          string0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
        }
        2 -> {
          date0 = nullableLocalDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          shippingContent0 = shippingContentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("content", "content", reader)
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used directly.
    if (mask0 == -5) {
      return ShippingMethodsStory(
        id = long0 ?: throw Util.missingProperty("id", "id", reader),
        name = string0 ?: throw Util.missingProperty("name", "name", reader),
        publishedAt = date0,
        content = shippingContent0 ?: throw Util.missingProperty("content", "content", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST") val constructorRef =
          this.constructorRef ?:
          ShippingMethodsStory::class.java.getDeclaredConstructor(Long::class.java,
          String::class.java, LocalDateTime::class.java, ShippingContent::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask still has bit 4 set, which tells this constructor to use the declared default
      // null for publishedAt; the trailing null fills the marker parameter.
      return constructorRef.newInstance(
          long0 ?: throw Util.missingProperty("id", "id", reader),
          string0 ?: throw Util.missingProperty("name", "name", reader),
          date0,
          shippingContent0 ?: throw Util.missingProperty("content", "content", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShippingMethodsStory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("published_at")
    nullableLocalDateTimeAdapter.toJson(writer, value_.publishedAt)
    writer.name("content")
    shippingContentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}

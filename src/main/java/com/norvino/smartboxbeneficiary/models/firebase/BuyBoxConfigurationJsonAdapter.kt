/*
 * Converts BuyBoxConfiguration to and from JSON objects through Moshi, using one shared string,
 * boolean and int adapter for the twelve keys listed in options. fromJson matches each key to an
 * index and records in a bit mask which keys were seen. It then builds the object with the plain
 * constructor when every key was present. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached, so that missing keys take the class's declared
 * defaults. toJson writes every property in the same key order.
 */
package com.norvino.smartboxbeneficiary.models.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuyBoxConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyBoxConfiguration>() {
  /**
   * The position of each name here is the index selectName returns, which picks both the when
   * branch in fromJson and the bit cleared in mask0, so adding or reordering names means changing
   * both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "buttonText", "imageUrl",
      "backgroundColor", "textColor", "buttonBackgroundColor", "buttonForegroundColor",
      "displayButtonBorder", "showAtTop", "marginLeft", "marginRight", "marginCenter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "displayButtonBorder")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "marginLeft")

  @Volatile
  private var constructorRef: Constructor<BuyBoxConfiguration>? = null

  override fun fromJson(reader: JsonReader): BuyBoxConfiguration {
    // These starting values are only placeholders for keys that never appear: their mask bits stay
    // set, and the defaults constructor then ignores the placeholder and uses the declared default
    // instead.
    var text: String? = null
    var buttonText: String? = null
    var imageUrl: String? = null
    var backgroundColor: String? = null
    var textColor: String? = null
    var buttonBackgroundColor: String? = null
    var buttonForegroundColor: String? = null
    var displayButtonBorder: Boolean = false
    var showAtTop: Boolean = false
    var marginLeft: Int = 0
    var marginRight: Int = 0
    var marginCenter: Int = 0
    // Bit i stays set until the key at options index i is read. Starting from -1 leaves the twenty
    // bits above the twelve used always set, so a read that finds every key ends at 0xfffff000.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any known key throws rather than falling back to a default.
          // A repeated key overwrites the earlier value, and its bit simply stays cleared.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          // Clears bit 0. Each later branch clears the bit matching its own index, for example
          // 0xfffffeff clears bit 8 for showAtTop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
              "buttonText", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          backgroundColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
              "textColor", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          buttonBackgroundColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("buttonBackgroundColor", "buttonBackgroundColor", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          buttonForegroundColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("buttonForegroundColor", "buttonForegroundColor", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          displayButtonBorder = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayButtonBorder", "displayButtonBorder", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          showAtTop = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showAtTop", "showAtTop", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          marginLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginLeft",
              "marginLeft", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          marginRight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginRight",
              "marginRight", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          marginCenter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginCenter",
              "marginCenter", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed, so that the reader is positioned
          // at the next key or at the end of the object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only showAtTop is missing, bit 8 remains set, mask0 is 0xfffff100, and the
    // reflective branch below runs. The casts in the direct call cannot fail, because every string
    // key was read as non-null.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BuyBoxConfiguration(
          text = text as String,
          buttonText = buttonText as String,
          imageUrl = imageUrl as String,
          backgroundColor = backgroundColor as String,
          textColor = textColor as String,
          buttonBackgroundColor = buttonBackgroundColor as String,
          buttonForegroundColor = buttonForegroundColor as String,
          displayButtonBorder = displayButtonBorder,
          showAtTop = showAtTop,
          marginLeft = marginLeft,
          marginRight = marginRight,
          marginCenter = marginCenter
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BuyBoxConfiguration> = this.constructorRef ?:
          BuyBoxConfiguration::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters should take their defaults, namely those
      // whose bits are still set. The trailing null fills the marker parameter, which only
      // distinguishes the synthetic signature from the public one.
      return localConstructor.newInstance(
          text,
          buttonText,
          imageUrl,
          backgroundColor,
          textColor,
          buttonBackgroundColor,
          buttonForegroundColor,
          displayButtonBorder,
          showAtTop,
          marginLeft,
          marginRight,
          marginCenter,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BuyBoxConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all twelve keys in the order of options, and no key is left out when its value equals
    // a default.
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("buttonText")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.name("buttonBackgroundColor")
    stringAdapter.toJson(writer, value_.buttonBackgroundColor)
    writer.name("buttonForegroundColor")
    stringAdapter.toJson(writer, value_.buttonForegroundColor)
    writer.name("displayButtonBorder")
    booleanAdapter.toJson(writer, value_.displayButtonBorder)
    writer.name("showAtTop")
    booleanAdapter.toJson(writer, value_.showAtTop)
    writer.name("marginLeft")
    intAdapter.toJson(writer, value_.marginLeft)
    writer.name("marginRight")
    intAdapter.toJson(writer, value_.marginRight)
    writer.name("marginCenter")
    intAdapter.toJson(writer, value_.marginCenter)
    writer.endObject()
  }

  /**
   * Gives a fixed label for debugging. The 41 is only the builder's starting capacity.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BuyBoxConfiguration").append(')') }
}

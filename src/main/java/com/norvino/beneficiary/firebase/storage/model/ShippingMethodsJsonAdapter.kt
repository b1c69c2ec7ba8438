/*
 * Converts ShippingMethods to and from a JSON object with the keys webviewUrl, shippingMethods and
 * availableCountries, using Moshi. fromJson reads the keys in any order, skips unknown ones and
 * stores each value in a local. When the object ends, it picks a constructor: the plain one if
 * availableCountries was read, otherwise the reflective default-argument one. toJson always writes
 * all three keys in a fixed order. The nested values go through per-type adapters that are
 * resolved once, when the adapter is constructed.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShippingMethodsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShippingMethods>() {

    @Volatile
    private var constructorRef: Constructor<ShippingMethods>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("webviewUrl",
        "shippingMethods", "availableCountries")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "webviewUrl")

    /**
     * The JSON key for this list is "shippingMethods", but the Kotlin property it fills is
     * shippingMethodItems.
     */
    private val listOfShippingMethodItemAdapter: JsonAdapter<List<ShippingMethodItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ShippingMethodItem::class.java), emptySet(),
                    "shippingMethodItems")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "availableCountries")

    override fun fromJson(reader: JsonReader): ShippingMethods {
        var webviewUrl: String? = null
        var shippingMethodItems: List<ShippingMethodItem>? = null
        var availableCountries: List<String>? = null
        // Bit 2 cleared once availableCountries is read; a set bit tells the constructor to use the default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, which is a different error
                // from a missing key.
                0 -> webviewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webviewUrl",
                        "webviewUrl", reader)
                1 -> shippingMethodItems = listOfShippingMethodItemAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("shippingMethodItems", "shippingMethods", reader)
                2 -> {
                    availableCountries = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("availableCountries", "availableCountries", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1, and clearing bit 2 gives binary ...11111011, which is -5. So -5
        // means availableCountries was read and assigned a non-null list, which is what lets the
        // cast below hold.
        if (mask0 == -5) {
            return ShippingMethods(
                    webviewUrl = webviewUrl ?: throw Util.missingProperty("webviewUrl", "webviewUrl", reader),
                    shippingMethodItems = shippingMethodItems ?: throw Util.missingProperty(
                            "shippingMethodItems", "shippingMethods", reader),
                    availableCountries = availableCountries as List<String>
            )
        } else {
            // The key was absent, so availableCountries is still null. The mask keeps bit 2 set,
            // and the synthetic constructor (three values, the int mask and the marker) then fills
            // in the property's default.
            val localConstructor: Constructor<ShippingMethods> = this.constructorRef
                    ?: ShippingMethods::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    webviewUrl ?: throw Util.missingProperty("webviewUrl", "webviewUrl", reader),
                    shippingMethodItems ?: throw Util.missingProperty(
                            "shippingMethodItems", "shippingMethods", reader),
                    availableCountries,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter,  methods: ShippingMethods?) {
        if (methods == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("webviewUrl")
        stringAdapter.toJson(writer, methods.webviewUrl)
        writer.name("shippingMethods")
        listOfShippingMethodItemAdapter.toJson(writer, methods.shippingMethodItems)
        writer.name("availableCountries")
        listOfStringAdapter.toJson(writer, methods.availableCountries)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 37 is the exact length of "GeneratedJsonAdapter(ShippingMethods)": 21 +
        // 15 + 1 characters.
        return buildString(37) { append("GeneratedJsonAdapter(").append("ShippingMethods").append(')') }
    }
}

/*
 * Converts ShippingContent to and from a JSON object with keys _uid, shippingMethods and
 * availableCountries. fromJson reads each value into a nullable local and skips unknown keys. Once
 * the object closes, it builds the instance and throws if any key was missing. List values go
 * through list adapters that Moshi composes for ShippingMethod and String elements. toJson writes
 * the same three keys in order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShippingContentJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingContent>() {

    /**
     * selectName returns a position in this list or -1, so the order here must match the when
     * branches 0, 1 and 2 in fromJson.
     */
    private val options = JsonReader.Options.of("_uid", "shippingMethods", "availableCountries")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")
    /**
     * Types.newParameterizedType builds the List<ShippingMethod> type so Moshi can compose a list
     * adapter that hands each element to the ShippingMethod adapter.
     */
    private val listOfShippingMethodAdapter: JsonAdapter<List<ShippingMethod>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ShippingMethod::class.java), emptySet(), "shippingMethods"
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "availableCountries")

    override fun toString(): String = StringBuilder(37)
        .append("GeneratedJsonAdapter(")
        .append("ShippingContent")
        .append(')')
        .toString()

    /**
     * All three properties are required and non-null, so no mask or defaults constructor is needed
     * and the primary constructor is called directly.
     */
    override fun fromJson(reader: JsonReader): ShippingContent {
        reader.beginObject()
        var uid: String? = null
        var shippingMethods: List<ShippingMethod>? = null
        var availableCountries: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, naming both the Kotlin property uid and the JSON key
                // _uid; a repeated key overwrites the earlier value.
                0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uid",
                    "_uid",
                    reader
                )
                1 -> shippingMethods = listOfShippingMethodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shippingMethods", "shippingMethods", reader)
                2 -> availableCountries = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "availableCountries",
                        "availableCountries",
                        reader
                    )
                -1 -> {
                    // Unrecognised keys are consumed along with their values, and parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null and raises missingProperty here; arguments are
        // checked in order, so an empty object fails on uid first.
        return ShippingContent(
            uid = uid ?: throw Util.missingProperty("uid", "_uid", reader),
            shippingMethods = shippingMethods ?: throw Util.missingProperty(
                "shippingMethods",
                "shippingMethods",
                reader
            ),
            availableCountries = availableCountries ?: throw Util.missingProperty(
                "availableCountries",
                "availableCountries",
                reader
            )
        )
    }

    /**
     * Null input is refused with a NullPointerException rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, content: ShippingContent?) {
        if (content == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes _uid, shippingMethods and availableCountries in that order, using the same names
        // fromJson accepts.
        writer.beginObject()
        writer.name("_uid")
        stringAdapter.toJson(writer, content.uid)
        writer.name("shippingMethods")
        listOfShippingMethodAdapter.toJson(writer, content.shippingMethods)
        writer.name("availableCountries")
        listOfStringAdapter.toJson(writer, content.availableCountries)
        writer.endObject()
    }
}

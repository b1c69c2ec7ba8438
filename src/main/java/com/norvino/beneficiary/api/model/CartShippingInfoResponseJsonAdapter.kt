/*
 * Reads and writes the cart shipping quote for Moshi, and hands the nested shipping object to that
 * type's own adapter. fromJson accepts the names in any order and stores each recognised value in
 * a nullable local; if a key appears twice, the later value overwrites the earlier one. The
 * constructor call rejects any absent field only after endObject has run. toJson always emits the
 * three names in one fixed order.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CartShippingInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartShippingInfoResponse>(){
    /**
     * selectName returns a name's position in this list, so the when branches 0, 1 and 2 must
     * follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currencyCode", "total", "shipping")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currencyCode")
    /**
     * Resolved from the Moshi instance, which supplies the adapter for the nested type in both
     * directions.
     */
    private val cartPostShippingMethodResponseShippingInfoAdapter: JsonAdapter<CartPostShippingMethodResponseShippingInfo> = moshi.adapter(CartPostShippingMethodResponseShippingInfo::class.java, emptySet(), "shipping")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CartShippingInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): CartShippingInfoResponse {
        var currencyCode: String? = null
        var total: String? = null
        var shipping: CartPostShippingMethodResponseShippingInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                1 -> total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                // A null shipping value throws here, while a shipping object without fee fails
                // inside the nested adapter.
                2 -> shipping = cartPostShippingMethodResponseShippingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shipping", "shipping", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input that holds only currencyCode and total reaches this call and throws on
        // shipping, the first argument that is missing.
        return CartShippingInfoResponse(
            currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
            shipping = shipping ?: throw Util.missingProperty("shipping", "shipping", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartShippingInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("total")
        stringAdapter.toJson(writer, value_.total)
        writer.name("shipping")
        cartPostShippingMethodResponseShippingInfoAdapter.toJson(writer, value_.shipping)
        writer.endObject()
    }
}

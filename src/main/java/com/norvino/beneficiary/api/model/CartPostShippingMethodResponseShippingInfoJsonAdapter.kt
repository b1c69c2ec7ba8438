/*
 * Converts between JSON objects and the shipping-info class by hand, using Moshi's streaming
 * reader and writer. fromJson walks the object's names, matches each one against the prepared
 * options and fills a nullable local, which the constructor call then checks. toJson writes the
 * single field back. The String adapter is fetched once from the Moshi instance, when the adapter
 * is constructed.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CartPostShippingMethodResponseShippingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CartPostShippingMethodResponseShippingInfo>(){
    /**
     * selectName returns index 0 when the name is fee, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fee")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fee")

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("CartPostShippingMethodResponseShippingInfo").append(')') }

    override fun fromJson(reader: JsonReader): CartPostShippingMethodResponseShippingInfo {
        var fee: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for fee fails here at once, instead of waiting for the
                // missing-property check.
                0 -> fee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartPostShippingMethodResponseShippingInfo(
            fee = fee ?: throw Util.missingProperty("fee", "fee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartPostShippingMethodResponseShippingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fee")
        stringAdapter.toJson(writer, value_.fee)
        writer.endObject()
    }
}

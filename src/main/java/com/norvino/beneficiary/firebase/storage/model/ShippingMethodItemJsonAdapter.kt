/*
 * Maps ShippingMethodItem to and from a JSON object with Moshi. Each of the five keys is required
 * and must not be null. An explicit null fails as soon as the value is read, while an absent key
 * fails only after the whole object has been consumed. Values go by their index in options to
 * adapters for String, ShippingIconType, a list of ShippingOption and Boolean, all taken once from
 * the Moshi instance at construction. Unknown keys are skipped, and toJson writes the keys back in
 * declaration order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import shipping.ShippingIconType

class ShippingMethodItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShippingMethodItem>() {
    /**
     * Indexes 0 to 4 here match the when branches in fromJson, so order changes must be mirrored
     * there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "subtitle",
            "iconType",
            "items",
            "isEbox",
        )

    /**
     * Used for both title and subtitle.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val shippingIconTypeAdapter: JsonAdapter<ShippingIconType> =
        moshi.adapter(
            ShippingIconType::class.java,
            emptySet(),
            "iconType",
        )

    /**
     * Requested as a parameterized List<ShippingOption> type, so each element goes through the
     * adapter for ShippingOption rather than being read as an untyped list.
     */
    private val listOfShippingOptionAdapter: JsonAdapter<List<ShippingOption>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShippingOption::class.java,
            ),
            emptySet(),
            "items",
        )

    // Boolean::class.java is the primitive boolean class
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isEbox",
        )

    override fun fromJson(reader: JsonReader): ShippingMethodItem? {
        var resultTitle: String? = null
        var resultSubtitle: String? = null
        var resultIconType: ShippingIconType? = null
        var resultItems: List<ShippingOption>? = null
        // Boxed as Boolean? so that null can mean the key was not read; a primitive defaulting to
        // false could not tell an absent isEbox from a real false.
        var resultIsEbox: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each match reassigns, so {"title":"A","title":"B"} leaves resultTitle as "B".
                0 -> resultTitle = when (val rawValue = stringAdapter.fromJson(reader)) {
                    null ->
                        throw Util.unexpectedNull("title", "title", reader)
                    else -> rawValue
                }
                1 -> {
                    resultSubtitle = when (val rawValue = stringAdapter.fromJson(reader)) {
                        null ->
                            throw Util.unexpectedNull("subtitle", "subtitle", reader)
                        else -> rawValue
                    }
                }
                2 -> {
                    // An icon type value that the ShippingIconType adapter cannot read fails
                    // inside that adapter; only a result of null reaches the unexpectedNull
                    // branch.
                    resultIconType = when (val rawValue = shippingIconTypeAdapter.fromJson(reader)) {
                        null ->
                            throw Util.unexpectedNull("iconType", "iconType", reader)
                        else -> rawValue
                    }
                }
                3 -> {
                    // An empty array is accepted and gives an empty list; only null is rejected.
                    resultItems = when (val rawValue = listOfShippingOptionAdapter.fromJson(reader)) {
                        null ->
                            throw Util.unexpectedNull("items", "items", reader)
                        else -> rawValue
                    }
                }
                4 -> {
                    resultIsEbox = when (val rawValue = booleanAdapter.fromJson(reader)) {
                        null ->
                            throw Util.unexpectedNull("isEbox", "isEbox", reader)
                        else -> rawValue
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is left unread by selectName, so it is skipped first and this then
                    // drops its value, nested content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys throw through Util.missingProperty in declaration order, title first.
        return ShippingMethodItem(
            title =
                resultTitle ?:
                throw Util.missingProperty("title", "title", reader),
            subtitle =
                resultSubtitle ?:
                throw Util.missingProperty("subtitle", "subtitle", reader),
            iconType =
                resultIconType ?:
                throw Util.missingProperty("iconType", "iconType", reader),
            items =
                resultItems ?:
                throw Util.missingProperty("items", "items", reader),
            isEbox =
                resultIsEbox ?:
                throw Util.missingProperty("isEbox", "isEbox", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ShippingMethodItem?,
    ) {
        // Throws rather than writing JSON null; a caller needing that wraps the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Output order is fixed as title, subtitle, iconType, items, isEbox, whatever the order of
        // the keys when the item was read.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("iconType")
        shippingIconTypeAdapter.toJson(writer, value_.iconType)
        writer.name("items")
        listOfShippingOptionAdapter.toJson(writer, value_.items)
        writer.name("isEbox")
        booleanAdapter.toJson(writer, value_.isEbox)
        writer.endObject()
    }

    /**
     * 40 is 21 characters for "GeneratedJsonAdapter(", 18 for "ShippingMethodItem" and 1 for ')',
     * the exact length of the result.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("ShippingMethodItem")
            append(')')
        }
}

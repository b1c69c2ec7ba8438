/*
 * Converts ShippingMethod to and from a JSON object with keys title, subtitle, iconType, isEbox
 * and items, where items holds the options list. One string adapter serves all three text fields,
 * a boolean adapter handles isEbox and a composed list adapter handles ShippingOption elements.
 * fromJson reads into nullable locals and skips unknown keys. It requires every known key to be
 * present and non-null. toJson writes all five keys in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShippingMethodJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingMethod>() {

    /**
     * selectName returns positions in this list, so its order fixes the meaning of branches 0 to 4
     * in fromJson.
     */
    private val options = JsonReader.Options.of("title", "subtitle", "iconType", "isEbox", "items")

    /**
     * Shared by title, subtitle and iconType, since all three are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEbox")
    private val listOfShippingOptionAdapter: JsonAdapter<List<ShippingOption>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ShippingOption::class.java), emptySet(), "options")

    override fun toString(): String = StringBuilder(36)
        .append("GeneratedJsonAdapter(")
        .append("ShippingMethod")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ShippingMethod {
        reader.beginObject()
        var title: String? = null
        var subtitle: String? = null
        var iconType: String? = null
        // Locals start as null so that an absent key can be told apart from a present false value
        // or an empty list.
        var isEbox: Boolean? = null
        var options: List<ShippingOption>? = null
        while (reader.hasNext()) {
            // this.options names the key list, because the local options declared just above
            // shadows the property.
            when (reader.selectName(this.options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )
                1 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subtitle",
                    "subtitle",
                    reader
                )
                2 -> iconType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "iconType",
                    "iconType",
                    reader
                )
                // A JSON null for any field throws at once through unexpectedNull instead of
                // leaving the local unset.
                3 -> isEbox = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isEbox", "isEbox", reader)
                // The JSON key items fills the options property, and both error paths report the
                // key as items.
                4 -> options = listOfShippingOptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("options_", "items", reader)
                -1 -> {
                    // Unknown keys are skipped with their values so reading resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so when several keys are missing the
        // error names the first, title before subtitle and so on.
        return ShippingMethod(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            iconType = iconType ?: throw Util.missingProperty("iconType", "iconType", reader),
            isEbox = isEbox ?: throw Util.missingProperty("isEbox", "isEbox", reader),
            options = options ?: throw Util.missingProperty("options_", "items", reader)
        )
    }

    /**
     * Refuses null input with a NullPointerException instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, method: ShippingMethod?) {
        if (method == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, method.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, method.subtitle)
        writer.name("iconType")
        stringAdapter.toJson(writer, method.iconType)
        writer.name("isEbox")
        booleanAdapter.toJson(writer, method.isEbox)
        // The options list is written back under items, the same key fromJson reads it from.
        writer.name("items")
        listOfShippingOptionAdapter.toJson(writer, method.options)
        writer.endObject()
    }
}

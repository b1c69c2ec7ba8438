/*
 * Converts Icon to and from a JSON object of five string fields. fromJson reads the keys in any
 * order into nullable locals and skips unknown keys. After the object ends, it requires all five
 * fields to be present. toJson writes them back under the same JSON names in a fixed order, and
 * one String adapter serves every field.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class IconJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Icon>() {
    /**
     * Each name's index is the selectName result handled in fromJson, from 0 for id through 4 for
     * cached_url. The last three differ from the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "linktype", "fieldtype", "cached_url")

    /**
     * This adapter is shared by all five fields, since each one is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Icon {
        var id: String? = null
        var url: String? = null
        var linkType: String? = null
        var fieldType: String? = null
        var cachedUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                // unexpectedNull takes the property name first and the JSON key second, so both
                // linkType and linktype are passed for this field. A repeated key overwrites the
                // earlier value.
                2 -> linkType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("linkType", "linktype", reader)
                3 -> fieldType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldType", "fieldtype", reader)
                4 -> cachedUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cachedUrl", "cached_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that was never seen throws missingProperty here. For example, an empty object {}
        // fails on id, the first check.
        return Icon(
            id = id ?: throw missingProperty("id", "id", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            linkType = linkType ?: throw missingProperty("linkType", "linktype", reader),
            fieldType = fieldType ?: throw missingProperty("fieldType", "fieldtype", reader),
            cachedUrl = cachedUrl ?: throw missingProperty("cachedUrl", "cached_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Icon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("linktype")
        stringAdapter.toJson(writer, value_.linkType)
        writer.name("fieldtype")
        stringAdapter.toJson(writer, value_.fieldType)
        writer.name("cached_url")
        stringAdapter.toJson(writer, value_.cachedUrl)
        writer.endObject()
    }

    /**
     * 26 is the exact length of the result: 21 for the prefix, 4 for Icon and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Icon").append(')')
    }
}

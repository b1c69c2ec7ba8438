/*
 * Converts CrossSellStory to and from a JSON object with the keys id, name and content. fromJson
 * reads the pairs in any order into nullable locals, skips unknown keys, and builds the story
 * after endObject. It throws when a key is absent or holds null. toJson writes the three keys in a
 * fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CrossSellStoryJsonAdapter(moshi: Moshi) : JsonAdapter<CrossSellStory>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name",
        "content"
    )

    /**
     * Requests the adapter for the primitive long type, since id is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * Content is read and written by whatever adapter Moshi resolves for that type.
     */
    private val contentAdapter: JsonAdapter<Content> = moshi.adapter(
        Content::class.java,
        emptySet(), "content"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CrossSellStory)"

    override fun fromJson(reader: JsonReader): CrossSellStory {
        reader.beginObject()

        var id: Long? = null
        var name: String? = null
        var content: Content? = null
        while (reader.hasNext()) {
            // Index 0, 1 or 2 follows the key order in options; -1 marks a key this adapter does
            // not know.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> content = contentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
            }
        }
        reader.endObject()
        // Each missing key throws here, checked in the order id, name, content, so the first
        // absent one is the one reported.
        return CrossSellStory(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CrossSellStory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}

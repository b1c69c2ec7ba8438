/*
 * Reads and writes StoryList objects as JSON objects with the keys "stories" and "cv" through
 * Moshi. The constructor checks that exactly one type argument was given, then builds a list
 * adapter for that element type and a LocalDateTime adapter; fromJson and toJson hand each
 * property to these delegates. fromJson collects both values while scanning the object in any key
 * order and builds the StoryList only after endObject, failing if either key is absent.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class StoryListJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<StoryList<T>>() {
    init {
        // A StoryList<Foo> request passes one type, Foo; any other count, such as zero for a raw
        // type, throws IllegalArgumentException before types[0] is read below.
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                append(types.size)
            }
        }
    }

    /**
     * The key order fixes the indices selectName returns: 0 for "stories", 1 for "cv", and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stories", "cv")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                types[0]
            ),
            emptySet(),
            "stories"
        )

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(
        LocalDateTime::class.java, emptySet(),
        "cacheVersion"
    )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("StoryList").append(')')
    }

    override fun fromJson(reader: JsonReader): StoryList<T> {
        var listOfTNullableAny: List<T>? = null
        var localDateTime: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails here, and a repeated key
                // overwrites the earlier value.
                0 -> listOfTNullableAny =
                    listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stories",
                        "stories",
                        reader
                    )

                1 -> localDateTime =
                    localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cacheVersion",
                        "cv",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which turns into a missing-property error here.
        val result = StoryList<T>(
            stories = listOfTNullableAny ?: throw Util.missingProperty(
                "stories",
                "stories",
                reader
            ),
            cacheVersion = localDateTime ?: throw Util.missingProperty("cacheVersion", "cv", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: StoryList<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stories")
        listOfTNullableAnyAdapter.toJson(writer, value.stories)
        writer.name("cv")
        localDateTimeAdapter.toJson(writer, value.cacheVersion)
        writer.endObject()
    }
}

/*
 * Converts HubPageStory to and from JSON with the keys id, name, published_at and content.
 * fromJson collects values into nullable locals and uses mask0 to record whether published_at, the
 * only parameter with a default, was seen. It then calls either the plain constructor or the
 * synthetic defaults constructor, which it finds by reflection and caches in constructorRef.
 * toJson writes all four keys in order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class HubPageStoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageStory>() {
    /**
     * Each name's position is the selectName result used as the when branch: id 0, name 1,
     * published_at 2 and content 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "published_at", "content")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(), "publishedAt")

    private val hubPageContentAdapter: JsonAdapter<HubPageContent> = moshi.adapter(HubPageContent::class.java, emptySet(), "content")

    // volatile is used here to ensure that the constructorRef is visible to all threads just in case it
    // is loaded by one thread but quickly used by another.
    @Volatile
    private var constructorRef: Constructor<HubPageStory>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HubPageStory {
        var id: Long? = null
        var name: String? = null
        var publishedAt: LocalDateTime? = null
        var content: HubPageContent? = null
        // All bits start set, which marks every defaultable parameter as missing. Only bit 2
        // (value 4) is used, because publishedAt is the third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required field fails here on an explicit null, and fails after the loop
                // through missingProperty when its key is absent.
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> {
                    publishedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as supplied while an absent key leaves the bit set. For example, -1
                    // and not 4 gives -5.
                    mask0 = mask0 and 4.inv()
                }
                3 -> content = hubPageContentAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -5 means published_at was present and its default is not needed. The only
        // other possible value, -1, means the key was absent.
        return if (mask0 == -5) {
            // All parameters with defaults are set, invoke the constructor directly
            HubPageStory(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                publishedAt = publishedAt,
                content = content ?: throw missingProperty("content", "content", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HubPageStory> =
                this.constructorRef ?: HubPageStory::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    LocalDateTime::class.java,
                    HubPageContent::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask comes after the four values, and its set bit tells the constructor to use
            // publishedAt's default. The trailing null fills the marker parameter. The parameter
            // types in the lookup above must match HubPageStory's constructor exactly, or
            // getDeclaredConstructor throws.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                publishedAt,
                content ?: throw missingProperty("content", "content", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HubPageStory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("published_at")
        nullableLocalDateTimeAdapter.toJson(writer, value_.publishedAt)
        writer.name("content")
        hubPageContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 for the prefix, 12 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HubPageStory").append(')')
    }
}

/*
 * Converts RefineSearchBannerStory to and from JSON with Moshi, and hands the content object to
 * the RefineSearchBannerContent adapter. Of the four properties, only publishedAt has a Kotlin
 * default, so fromJson tracks in a bit mask whether published_at appeared. When it did, the
 * primary constructor is called directly. When it did not, a cached reflective lookup of the
 * synthetic default-arguments constructor lets the data class apply its own default. Writing emits
 * the four names in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime
import java.lang.reflect.Constructor

class RefineSearchBannerStoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefineSearchBannerStory>() {
    @Volatile
    private var constructorRef: Constructor<RefineSearchBannerStory>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "published_at",
            "content",
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Declared nullable because publishedAt is optional. fromJson stores whatever this adapter
     * returns, including null, without a check.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(
        LocalDateTime::class.java,
        emptySet(),
        "publishedAt",
    )

    private val refineSearchBannerContentAdapter: JsonAdapter<RefineSearchBannerContent> =
        moshi.adapter(
            RefineSearchBannerContent::class.java,
            emptySet(),
            "content",
        )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): RefineSearchBannerStory {
        var id: Long? = null
        var name: String? = null
        var publishedAt: LocalDateTime? = null
        var content: RefineSearchBannerContent? = null
        // With all bits set, every defaulted parameter still uses its default. Only bit 2 (value
        // 4) matters here, because publishedAt is the third constructor parameter and the only one
        // with a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                }

                2 -> {
                    publishedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                    // Clearing bit 2 records that published_at was present, even when its value is
                    // JSON null. For example, -1 and not 4 gives -5.
                    mask = mask and 4.inv()
                }

                3 -> {
                    content = refineSearchBannerContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content",
                        "content",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // A mask of -5 means the only defaulted parameter was supplied, so the ordinary
        // constructor is enough and no reflection runs.
        if (mask == -5) {
            return RefineSearchBannerStory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                publishedAt = publishedAt,
                content = content ?: throw Util.missingProperty(
                    "content",
                    "content",
                    reader,
                ),
            )
        } else {
            // The parameter types match the synthetic constructor: the four properties, an int
            // mask and a DefaultConstructorMarker. With the mask still -1, bit 2 is set, and the
            // constructor uses null for publishedAt.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RefineSearchBannerStory> =
                constructorRef ?: RefineSearchBannerStory::class.java.getDeclaredConstructor(
                    Long::class.java,
                    String::class.java,
                    LocalDateTime::class.java,
                    RefineSearchBannerContent::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The required properties are checked while the arguments are evaluated, so a missing
            // id throws before newInstance is called. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                publishedAt,
                content ?: throw Util.missingProperty("content", "content", reader),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        story: RefineSearchBannerStory?,
    ) {
        // This adapter cannot write a null story. A nullSafe() wrapper writes JSON null instead of
        // calling this method.
        if (story == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, story.id)
        writer.name("name")
        stringAdapter.toJson(writer, story.name)
        writer.name("published_at")
        // publishedAt may be null here; how a null is emitted is left to this adapter and to the
        // writer.
        nullableLocalDateTimeAdapter.toJson(writer, story.publishedAt)
        writer.name("content")
        refineSearchBannerContentAdapter.toJson(writer, story.content)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the exact length of GeneratedJsonAdapter(RefineSearchBannerStory): 21 + 23 + 1
        // characters.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
                .append("RefineSearchBannerStory")
                .append(')')
        }
    }
}

/*
 * Reads and writes HomeStory as a JSON object with keys id, name, published_at and content, each
 * handled by a per-type adapter from the given Moshi. While reading, a bit mask records whether
 * published_at appeared. If it did, the primary constructor is called directly. Otherwise a
 * reflective constructor that takes the mask applies the default instead. A missing id, name or
 * content throws, and so does a JSON null for any of them.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDateTime

/**
 * Adaptateur JSON pour [HomeStory].
 */
class HomeStoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeStory>() {
    @Volatile
    private var constructorRef: Constructor<HomeStory>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "published_at",
        "content"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "publishedAt")

    private val homeContentAdapter: JsonAdapter<HomeContent> =
        moshi.adapter(HomeContent::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): HomeStory {
        // Bit 2 cleared when "published_at" is present; otherwise its default value applies.
        var mask0 = -1
        var id: Long? = null
        var name: String? = null
        var publishedAt: LocalDateTime? = null
        var content: HomeContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    publishedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                    // Example: -1 and 4.inv() gives -5, every bit set except the one worth 4. This
                    // marks publishedAt as supplied even if its JSON value was null.
                    mask0 = mask0 and 4.inv()
                }
                3 -> content = homeContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -5 means only bit 2 is cleared, so the one defaultable parameter was given and no
        // default is needed.
        if (mask0 == -5) {
            val resolvedId = id ?: throw Util.missingProperty("id", "id", reader)
            val resolvedName = name ?: throw Util.missingProperty("name", "name", reader)
            val resolvedContent = content ?: throw Util.missingProperty("content", "content", reader)

            return HomeStory(
                id = resolvedId,
                name = resolvedName,
                publishedAt = publishedAt,
                content = resolvedContent
            )
        }

        // Some parameters are missing: use the synthetic constructor handling default values.
        val localConstructor: Constructor<HomeStory> = this.constructorRef
            ?: HomeStory::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                LocalDateTime::class.java,
                HomeContent::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Required values are checked again because this path is taken whenever published_at was
        // absent, whether or not id, name or content arrived.
        val resolvedId = id ?: throw Util.missingProperty("id", "id", reader)
        val resolvedName = name ?: throw Util.missingProperty("name", "name", reader)
        val resolvedContent = content ?: throw Util.missingProperty("content", "content", reader)

        // The mask tells the constructor which parameters to replace with defaults; bit 2 set
        // gives publishedAt its default of null. The final null fills the marker parameter.
        return localConstructor.newInstance(
            resolvedId,
            resolvedName,
            publishedAt,
            resolvedContent,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HomeStory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("published_at")
        // published_at is always written, so reading this output back takes the direct-constructor
        // path.
        nullableLocalDateTimeAdapter.toJson(writer, value_.publishedAt)
        writer.name("content")
        homeContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("HomeStory").append(')')
    }
}

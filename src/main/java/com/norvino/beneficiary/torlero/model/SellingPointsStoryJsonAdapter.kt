/*
 * Converts SellingPointsStory objects to and from JSON objects with keys id, name, published_at
 * and content, using a value adapter for each key that it gets from Moshi once at construction.
 * fromJson gathers values into nullable locals and uses an int mask to record whether published_at
 * appeared. It then builds the object through the primary constructor, or through a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the four keys in a
 * fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class SellingPointsStoryJsonAdapter(moshi: Moshi) : JsonAdapter<SellingPointsStory>() {
    /**
     * selectName returns the position of a matched key in this list, or -1 for no match, so this
     * order must stay in step with branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "published_at", "content")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Nullable because published_at is the one property that may be JSON null or absent.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "publishedAt")
    private val sellingPointsContentAdapter: JsonAdapter<SellingPointsContent> =
        moshi.adapter(SellingPointsContent::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<SellingPointsStory>? = null

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("SellingPointsStory")
        .append(')')
        .toString()

    /**
     * Each branch simply reassigns its local, so a key repeated in the input overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): SellingPointsStory {
        reader.beginObject()
        // A cleared bit marks a parameter as given; set bits take their default value.
        var mask0 = -1
        var id: Long? = null
        var name: String? = null
        var publishedAt: LocalDateTime? = null
        var content: SellingPointsContent? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id, name or content throws at once via unexpectedNull, while an
                // absent key is only caught after the loop by missingProperty.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // Because published_at accepts JSON null, its bit is cleared whenever the key is
                // present, even when the value is null.
                2 -> {
                    publishedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                    // 0xfffffffb is -5, so -1 and it gives -5: only bit 2 (value 4) is cleared,
                    // matching publishedAt as the third constructor parameter.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> content = sellingPointsContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays positioned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means published_at was seen, so every argument is known and the plain constructor is
        // called without reflection.
        if (mask0 == -5) {
            return SellingPointsStory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                publishedAt = publishedAt,
                content = content ?: throw Util.missingProperty("content", "content", reader)
            )
        }
        // Reached only when published_at was absent; Kotlin's defaults constructor takes the four
        // values, then the mask and a marker.
        val localConstructor: Constructor<SellingPointsStory> = this.constructorRef
            ?: SellingPointsStory::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                LocalDateTime::class.java,
                SellingPointsContent::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 is still -1 here, so publishedAt's bit stays set and its default replaces the null
        // passed beside it; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            publishedAt,
            content ?: throw Util.missingProperty("content", "content", reader),
            mask0,
            null
        )
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SellingPointsStory?) {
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
        sellingPointsContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}

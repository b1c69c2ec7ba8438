/*
 * Reads and writes RibbonStory as a JSON object with the keys id, name, published_at and content,
 * passing each value to a type-specific adapter from Moshi; the nested object goes to the
 * RibbonContent adapter. Reading records in a bit mask whether published_at appeared, because it
 * is the only property with a default. If it appeared, the data class constructor is called
 * directly. If it did not, a reflective constructor that takes the mask is looked up once, cached
 * in constructorRef and used so that the default applies. Writing emits all four keys, with
 * published_at written as null when unset.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import org.threeten.bp.LocalDateTime
import java.lang.reflect.Constructor

class RibbonStoryJsonAdapter(moshi: Moshi) : JsonAdapter<RibbonStory>() {
    /**
     * This is volatile so that a constructor cached by one thread is visible to others. If two
     * threads race, each looks it up and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RibbonStory>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "published_at",
        "content"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * This is the nullable adapter, and its result is not null-checked, so published_at: null is
     * accepted.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(
        LocalDateTime::class.java,
        emptySet(), "publishedAt"
    )

    private val ribbonContentAdapter: JsonAdapter<RibbonContent> = moshi.adapter(
        RibbonContent::class.java,
        emptySet(), "content"
    )

    override fun fromJson(reader: JsonReader): RibbonStory {
        // All bits start set, meaning every defaulted parameter is still to be defaulted. Only bit
        // 2, for publishedAt, is ever cleared.
        var mask0 = -1
        var id: Long? = null
        var name: String? = null
        var publishedAt: LocalDateTime? = null
        var content: RibbonContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                2 -> {
                    // An explicit JSON null still counts as present and clears the bit.
                    publishedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                    // Clear the default bit of parameter 2 (publishedAt)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> content = ribbonContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "content", "content", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is binary ...11111011, which is -5. This branch therefore runs
        // exactly when published_at appeared in the JSON.
        if (mask0 == -5) {
            // Every defaulted parameter was present, call the constructor directly
            return RibbonStory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                publishedAt = publishedAt,
                content = content ?: throw Util.missingProperty("content", "content", reader)
            )
        }
        // Looks up the Kotlin default-arguments constructor, whose Int mask and marker parameters
        // follow the four properties. The id parameter uses the primitive long type to match that
        // signature.
        val localConstructor: Constructor<RibbonStory> = this.constructorRef
            ?: RibbonStory::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                LocalDateTime::class.java,
                RibbonContent::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bit 2 is still set in mask0 here. It tells the constructor to use publishedAt's default
        // of null and ignore the value passed in.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            publishedAt,
            content ?: throw Util.missingProperty("content", "content", reader),
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RibbonStory?) {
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
        ribbonContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RibbonStory").append(')')
    }
}

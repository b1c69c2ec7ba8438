/*
 * Converts CategoryImage objects to and from JSON objects with Moshi, passing each field to an
 * adapter obtained from the given Moshi instance. fromJson reads keys in any order into local
 * variables and rejects a null or absent image, textValue or target. It also records in a bit mask
 * which of the two optional keys appeared. If both appeared, it calls the constructor directly;
 * otherwise it calls the Kotlin defaults-filling constructor, found by reflection and cached in
 * constructorRef. toJson writes all five keys in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryImageJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryImage>() {
    /**
     * selectName returns the position in this list, so the order here must match the when branches
     * in fromJson; the key textValue fills the property text.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "textValue",
            "target", "targetFilters", "targetHubPage")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java,
            emptySet(), "image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableFiltersAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java,
            emptySet(), "targetFilters")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "targetHubPage")

    /**
     * Set on the first read that lacks an optional key and reused after that; volatile so a
     * constructor stored by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<CategoryImage>? = null

    override fun fromJson(reader: JsonReader): CategoryImage {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        var image: Image? = null
        var text: String? = null
        var target: String? = null
        var targetFilters: Filters? = null
        var targetHubPage: String? = null
        // A repeated key overwrites its earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                            "image", reader)
                }

                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "textValue", reader)
                }

                2 -> {
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                            "target", reader)
                }

                3 -> {
                    targetFilters = nullableFiltersAdapter.fromJson(reader)
                    // Bit 3 is the position of targetFilters among the constructor parameters; an
                    // explicit JSON null also clears it, so a given null is kept instead of the
                    // default.
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 3 (8) and 4 (16) from -1 gives -1 - 8 - 16 = -25.
        if (mask0 == -25) {
            // All parameters with default values were present.
            return CategoryImage(
                    image = image ?: throw Util.missingProperty("image", "image", reader),
                    text = text ?: throw Util.missingProperty("text", "textValue", reader),
                    target = target ?: throw Util.missingProperty("target", "target", reader),
                    targetFilters = targetFilters,
                    targetHubPage = targetHubPage
            )
        } else {
            // Let the synthetic defaults constructor fill in the missing parameters.
            val localConstructor: Constructor<CategoryImage> = this.constructorRef
                    ?: CategoryImage::class.java.getDeclaredConstructor(Image::class.java,
                            String::class.java, String::class.java, Filters::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which parameters to default; the final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                    image ?: throw Util.missingProperty("image", "image", reader),
                    text ?: throw Util.missingProperty("text", "textValue", reader),
                    target ?: throw Util.missingProperty("target", "target", reader),
                    targetFilters,
                    targetHubPage,
                    mask0,
                    null
            )
        }
    }

    /**
     * Nullable fields go to their adapters even when null, so whether such a key appears depends
     * on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: CategoryImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.text)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("targetFilters")
        nullableFiltersAdapter.toJson(writer, value_.targetFilters)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }

    /**
     * 35 is the exact result length: 21 for GeneratedJsonAdapter( plus 13 for CategoryImage plus
     * 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CategoryImage").append(')')
    }
}

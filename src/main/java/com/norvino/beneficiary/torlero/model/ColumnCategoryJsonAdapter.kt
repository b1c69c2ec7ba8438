/*
 * Converts ColumnCategory to and from a JSON object with Moshi. fromJson decodes each known name
 * through a delegate adapter and uses a bit mask to track which defaulted fields were present. It
 * then builds the object through the ordinary constructor, or, when a defaulted field was absent,
 * through Kotlin's synthetic defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes all five fields in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ColumnCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColumnCategory>() {
    /**
     * Positions 0 to 4 must match the branch numbers in fromJson, and selectName returns -1 for
     * any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "textValue", "target",
        "targetFilters", "targetHubPage")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
        "image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "textValue")

    private val nullableFiltersAdapter: JsonAdapter<Filters?> = moshi.adapter(Filters::class.java,
        emptySet(), "targetFilters")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "targetHubPage")

    @Volatile
    private var constructorRef: Constructor<ColumnCategory>? = null

    override fun fromJson(reader: JsonReader): ColumnCategory {
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        var image: Image? = null
        var textValue: String? = null
        var target: String? = null
        var targetFilters: Filters? = null
        var targetHubPage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails at once via unexpectedNull, while a field
                // that never appears fails after the loop via missingProperty.
                0 -> image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                        "image", reader)
                1 -> textValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textValue", "textValue", reader)
                2 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                        "target", reader)
                3 -> {
                    targetFilters = nullableFiltersAdapter.fromJson(reader)
                    // Bit 3 is the position of the targetFilters parameter; clearing it makes the
                    // defaults constructor keep the value that was read, even a null one.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    // Bit 4 plays the same role for targetHubPage.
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
        // Starting from -1, clearing bits 3 and 4 gives -1 - 8 - 16 = -25. If only targetFilters
        // appeared, the mask is -9 and the else branch runs.
        if (mask0 == -25) {
            // Both defaulted parameters were read, so the primary constructor can be used
            return ColumnCategory(
                image = image ?: throw Util.missingProperty("image", "image", reader),
                textValue = textValue ?: throw Util.missingProperty("textValue", "textValue", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                targetFilters = targetFilters,
                targetHubPage = targetHubPage
            )
        } else {
            // Go through the synthetic defaults constructor so missing values get their defaults
            val localConstructor: Constructor<ColumnCategory> = this.constructorRef
                ?: ColumnCategory::class.java.getDeclaredConstructor(Image::class.java,
                    String::class.java, String::class.java, Filters::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 fills the synthetic constructor's int parameter, where a bit 4 that is still
            // set selects the default for targetHubPage, and null fills the marker parameter.
            return localConstructor.newInstance(
                image ?: throw Util.missingProperty("image", "image", reader),
                textValue ?: throw Util.missingProperty("textValue", "textValue", reader),
                target ?: throw Util.missingProperty("target", "target", reader),
                targetFilters,
                targetHubPage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ColumnCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.textValue)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("targetFilters")
        // Null optional values still go through the nullable adapters, and the writer's
        // serializeNulls setting decides whether their names appear in the output.
        nullableFiltersAdapter.toJson(writer, value_.targetFilters)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the text: 21 prefix characters, 14 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ColumnCategory").append(')')
    }
}

/*
 * Reads and writes HomeComponents.HomePageColumnCategory as a JSON object with the keys
 * titleValue, subtitleValue and categories. Each value goes through an adapter that the Moshi
 * instance supplies at construction. fromJson collects the fields into locals and uses an int mask
 * to record whether the defaultable subtitleValue was seen. If it was, fromJson calls the primary
 * constructor; if not, it uses a reflective default-arguments constructor cached in
 * constructorRef. toJson writes the three keys in a fixed order and rejects a null value.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class HomeComponents_HomePageColumnCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<HomeComponents.HomePageColumnCategory>() {
    /**
     * The order of these names fixes the indices that reader.selectName returns in fromJson, so the when
     * branches must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("titleValue", "subtitleValue", "categories")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "titleValue")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitleValue")
    /**
     * Types.newParameterizedType builds List<ColumnCategory>, so Moshi supplies an adapter that
     * decodes each element as ColumnCategory rather than as an untyped value.
     */
    private val listOfColumnCategoryAdapter: JsonAdapter<List<ColumnCategory>> = moshi.adapter(Types.newParameterizedType(List::class.java, ColumnCategory::class.java), emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<HomeComponents.HomePageColumnCategory>? = null

    override fun fromJson(reader: JsonReader): HomeComponents.HomePageColumnCategory {
        reader.beginObject()

        // Bits left set make the synthetic constructor use the parameter's default value
        var mask = -1
        // Null here means the key has not been read yet. Required fields are checked only after
        // the whole object has been consumed.
        var titleValue: String? = null
        var subtitleValue: String? = null
        var categories: List<ColumnCategory>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for any other
            // key. Each branch overwrites its local, so a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds JSON null fails here with unexpectedNull,
                    // which is separate from the missing-key errors below.
                    titleValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleValue", "titleValue", reader)
                }
                1 -> {
                    subtitleValue = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 (value 2) records that subtitleValue was given, even as JSON
                    // null, so the constructor receives that null instead of the parameter's
                    // default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    categories = listOfColumnCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
                }
            }
        }
        reader.endObject()

        // -3 is -1 with only bit 1 cleared, meaning subtitleValue was present. No default is
        // needed, so the primary constructor is called without reflection.
        if (mask == -3) {
            if (titleValue == null) {
                throw Util.missingProperty("titleValue", "titleValue", reader)
            } else if (categories == null) {
                throw Util.missingProperty("categories", "categories", reader)
            } else {
                return HomeComponents.HomePageColumnCategory(titleValue = titleValue, subtitleValue = subtitleValue, categories = categories)
            }
        }

        // Reached only when subtitleValue was absent. The constructor takes the three fields, then
        // the int mask, then a DefaultConstructorMarker slot.
        val localConstructor: Constructor<HomeComponents.HomePageColumnCategory> = this.constructorRef
            ?: HomeComponents.HomePageColumnCategory::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The required fields are rechecked here because this path bypasses the checks above. The
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            titleValue ?: throw Util.missingProperty("titleValue", "titleValue", reader),
            subtitleValue,
            categories ?: throw Util.missingProperty("categories", "categories", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeComponents.HomePageColumnCategory?) {
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("titleValue")
            stringAdapter.toJson(writer, value.titleValue)
            // Whether a null subtitleValue actually appears in the output depends on the writer's
            // serializeNulls setting.
            writer.name("subtitleValue")
            nullableStringAdapter.toJson(writer, value.subtitleValue)
            writer.name("categories")
            listOfColumnCategoryAdapter.toJson(writer, value.categories)
            writer.endObject()
        }
    }

    /**
     * A capacity of 59 is exact: 21 characters for "GeneratedJsonAdapter(", 37 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("HomeComponents.HomePageColumnCategory").append(')')
    }
}

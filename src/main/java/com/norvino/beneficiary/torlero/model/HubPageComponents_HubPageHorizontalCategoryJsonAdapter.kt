/*
 * Converts a horizontal category block of a hub page between JSON and its model object, using
 * Moshi's streaming reader and writer. fromJson walks the object key by key and matches each name
 * against the fixed options table. It hands each value to a delegate adapter that Moshi supplied
 * when this adapter was built. Once the object closes, it checks that the three required values
 * arrived, then builds the model. toJson writes all four keys back in one fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageComponents_HubPageHorizontalCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<HubPageComponents.HubPageHorizontalCategory>() {
    /**
     * selectName returns a position in this list, so 0 is backgroundColor and 3 is textColor. If
     * these names are reordered without changing the when branches, values go to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "borderColor", "categories", "textColor")

    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(), "backgroundColor")

    /**
     * This adapter is asked for the same Color type as colorAdapter. Its result is stored without
     * a null check, which makes borderColor the only optional field.
     */
    private val nullableColorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(), "borderColor")

    private val listOfCategoryTextAdapter: JsonAdapter<List<CategoryText>> = moshi.adapter(Types.newParameterizedType(List::class.java, CategoryText::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): HubPageComponents.HubPageHorizontalCategory {
        reader.beginObject()
        // The locals start as null, so a null after the loop means the key never appeared. If a
        // key is repeated in the input, the later value overwrites the earlier one.
        var backgroundColor: Color? = null
        var borderColor: Color? = null
        var categories: List<CategoryText>? = null
        var textColor: Color? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                    }
                }
                1 -> {
                    // There is no null check here: an explicit null and a missing key both leave
                    // borderColor null.
                    borderColor = nullableColorAdapter.fromJson(reader)
                }
                2 -> {
                    categories = listOfCategoryTextAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }
                3 -> {
                    textColor = colorAdapter.fromJson(reader)
                    if (textColor == null) {
                        throw Util.unexpectedNull("textColor", "textColor", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject. An absent key fails here with missingProperty,
        // which is separate from the unexpectedNull thrown inside the loop for an explicit null.
        if (backgroundColor == null) {
            throw Util.missingProperty("backgroundColor", "backgroundColor", reader)
        }
        if (categories == null) {
            throw Util.missingProperty("categories", "categories", reader)
        }
        if (textColor == null) {
            throw Util.missingProperty("textColor", "textColor", reader)
        }
        return HubPageComponents.HubPageHorizontalCategory(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            categories = categories,
            textColor = textColor
            )
    }

    override fun toJson(writer: JsonWriter, category: HubPageComponents.HubPageHorizontalCategory?) {
        category ?: kotlin.run {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, category.backgroundColor)
        writer.name("borderColor")
        nullableColorAdapter.toJson(writer, category.borderColor)
        writer.name("categories")
        listOfCategoryTextAdapter.toJson(writer, category.categories)
        writer.name("textColor")
        colorAdapter.toJson(writer, category.textColor)
        writer.endObject()
    }

    /**
     * A capacity of 65 is the exact output length: 21 characters for the prefix, 43 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("HubPageComponents.HubPageHorizontalCategory").append(')')
    }
}

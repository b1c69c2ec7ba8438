/*
 * Converts CrossSellHorizontalCategoriesComponent to and from JSON. fromJson reads keys in any
 * order, resolves each through options to a slot, and keeps the values in nullable locals until
 * endObject. component, categories and titleValue must be present and non-null, while the three
 * colour fields accept null or absence. toJson writes all six keys in a fixed order with the same
 * per-type adapters, and component and titleValue share one string adapter.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CrossSellHorizontalCategoriesComponentJsonAdapter(moshi: Moshi) : JsonAdapter<CrossSellHorizontalCategoriesComponent>() {

    /**
     * These positions are the indices 0 to 5 matched in fromJson; reordering them without updating
     * the when branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("component", "textColor", "categories",
            "titleValue", "borderColor", "backgroundColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "component")

    private val nullableTextColorAdapter: JsonAdapter<TextColor?>
            = moshi.adapter(TextColor::class.java, emptySet(), "textColor")
    /**
     * MutableList::class.java is java.util.List, so this resolves the adapter for a list of
     * Category.
     */
    private val listOfCategoryAdapter: JsonAdapter<List<Category>>
            = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Category::class.java),
            emptySet(), "categories")
    private val nullableBorderColorAdapter: JsonAdapter<BorderColor?>
            = moshi.adapter(BorderColor::class.java, emptySet(), "borderColor")
    private val nullableBackgroundColorAdapter: JsonAdapter<BackgroundColor>
            = moshi.adapter(BackgroundColor::class.java, emptySet(), "backgroundColor")

    override fun toString(): String = "GeneratedJsonAdapter(CrossSellHorizontalCategoriesComponent)"

    override fun fromJson(reader: JsonReader): CrossSellHorizontalCategoriesComponent {
        reader.beginObject()

        var component: String? = null
        var textColor: TextColor? = null
        var categories: List<Category>? = null
        var titleValue: String? = null
        var borderColor: BorderColor? = null
        var backgroundColor: BackgroundColor? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> component = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("component", "component", reader)
                // There is no null check here, so an explicit null or an absent key both leave
                // textColor null; the same holds for the border and background colours below.
                1 -> textColor = nullableTextColorAdapter.fromJson(reader)
                2 -> categories = listOfCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categories", "categories", reader)
                3 -> titleValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("titleValue", "titleValue", reader)
                4 -> borderColor = nullableBorderColorAdapter.fromJson(reader)
                5 -> backgroundColor = nullableBackgroundColorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the three required fields are checked here. A missing one throws with the reader's
        // current path, and a key that appeared twice keeps its last value.
        return CrossSellHorizontalCategoriesComponent(
                component = component ?: throw Util.missingProperty("component", "component", reader),
                textColor = textColor,
                categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
                titleValue = titleValue ?: throw Util.missingProperty("titleValue", "titleValue", reader),
                borderColor = borderColor,
                backgroundColor = backgroundColor
        )
    }

    /**
     * This throws instead of writing null, so callers that need null output must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CrossSellHorizontalCategoriesComponent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("component")
        stringAdapter.toJson(writer, value.component)
        writer.name("textColor")
        nullableTextColorAdapter.toJson(writer, value.textColor)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("titleValue")
        stringAdapter.toJson(writer, value.titleValue)
        writer.name("borderColor")
        nullableBorderColorAdapter.toJson(writer, value.borderColor)
        writer.name("backgroundColor")
        nullableBackgroundColorAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }
}

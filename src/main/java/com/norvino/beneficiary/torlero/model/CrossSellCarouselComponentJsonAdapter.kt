/*
 * Converts CrossSellCarouselComponent to and from JSON with Moshi. fromJson reads the names in any
 * order, skips unknown ones, and passes the collected values straight to the constructor. No
 * parameter has a default, so no mask or reflective constructor is needed. toJson writes all five
 * fields in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CrossSellCarouselComponentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CrossSellCarouselComponent>() {
    /**
     * Positions 0 to 4 must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("component", "icon", "radius",
        "filters", "titleValue")

    /**
     * Shared by the two required strings, component and titleValue.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "component")

    private val nullableIconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(),
        "icon")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "radius")

    private val nullableFiltersAdapter: JsonAdapter<Filters?> = moshi.adapter(Filters::class.java,
        emptySet(), "filters")

    override fun fromJson(reader: JsonReader): CrossSellCarouselComponent {
        var component: String? = null
        var icon: Icon? = null
        var radius: String? = null
        var filters: Filters? = null
        var titleValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> component = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("component",
                        "component", reader)
                // Optional fields accept a JSON null or may be absent, and in either case the
                // value stays null.
                1 -> icon = nullableIconAdapter.fromJson(reader)
                2 -> radius = nullableStringAdapter.fromJson(reader)
                3 -> filters = nullableFiltersAdapter.fromJson(reader)
                // A JSON null titleValue fails immediately, whereas an absent one fails after the
                // loop via missingProperty.
                4 -> titleValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleValue",
                        "titleValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"component":"c","titleValue":"t"} yields icon, radius and filters that are
        // all null.
        return CrossSellCarouselComponent(
            component = component ?: throw Util.missingProperty("component", "component", reader),
            icon = icon,
            radius = radius,
            filters = filters,
            titleValue = titleValue ?: throw Util.missingProperty("titleValue", "titleValue",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CrossSellCarouselComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("component")
        stringAdapter.toJson(writer, value_.component)
        writer.name("icon")
        nullableIconAdapter.toJson(writer, value_.icon)
        writer.name("radius")
        nullableStringAdapter.toJson(writer, value_.radius)
        writer.name("filters")
        // Null optional values go through the nullable adapters, and the writer's serializeNulls
        // setting decides whether their names are emitted.
        nullableFiltersAdapter.toJson(writer, value_.filters)
        writer.name("titleValue")
        stringAdapter.toJson(writer, value_.titleValue)
        writer.endObject()
    }

    /**
     * Capacity 48 equals 21 prefix characters, 26 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CrossSellCarouselComponent").append(')')
    }
}

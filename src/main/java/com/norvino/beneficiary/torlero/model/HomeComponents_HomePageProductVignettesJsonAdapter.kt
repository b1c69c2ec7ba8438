/*
 * Maps HomeComponents.HomePageProductVignettes to a JSON object whose titleValue key feeds the
 * Kotlin property title, alongside the keys icon and filters. fromJson gathers the values into
 * locals and uses a bit mask to note whether icon appeared. If icon appeared, the object is built
 * through the primary constructor; if not, through a cached reflective default-arguments
 * constructor. toJson writes titleValue, icon and filters in that order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class HomeComponents_HomePageProductVignettesJsonAdapter(moshi: Moshi) : JsonAdapter<HomeComponents.HomePageProductVignettes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("titleValue", "icon", "filters")

    /**
     * The label "title" is the Kotlin property name, while the key on the wire is titleValue, as
     * the options list and the error calls show.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "icon")
    private val filtersAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java, emptySet(), "filters")

    /**
     * Filled lazily on the first object without an icon key, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<HomeComponents.HomePageProductVignettes>? = null

    override fun fromJson(reader: JsonReader): HomeComponents.HomePageProductVignettes {
        reader.beginObject()

        // Bits left set make the synthetic constructor use the parameter's default value
        var mask = -1
        var title: String? = null
        var icon: Image? = null
        var filters: Filters? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull receives the property name first and the JSON key second, so
                    // the error names both title and titleValue.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "titleValue", reader)
                }
                1 -> {
                    icon = nullableImageAdapter.fromJson(reader)
                    // Bit 1 (value 2) is the default flag for the icon parameter. It is cleared
                    // even for an explicit JSON null, so that null is passed instead of the
                    // default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    filters = filtersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters", "filters", reader)
                }
            }
        }
        reader.endObject()

        // Only icon has a default flag here, so -3 means icon was read and the reflective path is
        // unnecessary.
        if (mask == -3) {
            if (title == null) {
                throw Util.missingProperty("title", "titleValue", reader)
            } else if (filters == null) {
                throw Util.missingProperty("filters", "filters", reader)
            } else {
                return HomeComponents.HomePageProductVignettes(title, icon, filters)
            }
        }

        val localConstructor: Constructor<HomeComponents.HomePageProductVignettes> = this.constructorRef
            ?: HomeComponents.HomePageProductVignettes::class.java.getDeclaredConstructor(
                String::class.java,
                Image::class.java,
                Filters::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the declared constructor order. While bit 1 of the mask is still set,
        // the constructor uses icon's default; the final null fills the marker slot.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "titleValue", reader),
            icon,
            filters ?: throw Util.missingProperty("filters", "filters", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeComponents.HomePageProductVignettes?) {
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("titleValue")
            stringAdapter.toJson(writer, value.title)
            writer.name("icon")
            nullableImageAdapter.toJson(writer, value.icon)
            writer.name("filters")
            filtersAdapter.toJson(writer, value.filters)
            writer.endObject()
        }
    }

    /**
     * 61 is 21 characters for "GeneratedJsonAdapter(", 39 for the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("HomeComponents.HomePageProductVignettes").append(')')
    }
}

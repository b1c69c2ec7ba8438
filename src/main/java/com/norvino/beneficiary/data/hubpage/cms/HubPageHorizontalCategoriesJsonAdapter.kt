/*
 * Converts HubPageHorizontalCategories to and from a JSON object, and Moshi finds it by name
 * because the model asks for a generated adapter. The constructor resolves one delegate adapter
 * per field type, and every fromJson and toJson call reuses them. Reading stores each field in a
 * local, ignores unknown keys, and builds the model only after the whole object has been read. A
 * missing or null field therefore throws a JsonDataException and never yields a partial object.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageHorizontalCategoriesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HubPageHorizontalCategories>() {

    /**
     * The when branches in fromJson match on this order: 0 is categoriesLinks and 1 is
     * categoriesStyle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "categoriesLinks",
        "categoriesStyle",
    )

    private val listOfCategoriesLinkAdapter: JsonAdapter<List<CategoriesLink>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CategoriesLink::class.java,
            ),
            emptySet(),
            "categoriesLinks",
        )

    private val categoriesStyleAdapter: JsonAdapter<CategoriesStyle> =
        moshi.adapter(CategoriesStyle::class.java, emptySet(), "categoriesStyle")

    /**
     * The capacity 49 is the exact length of the text: 21 for the prefix, 27 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("HubPageHorizontalCategories").append(')')
    }

    override fun fromJson(reader: JsonReader): HubPageHorizontalCategories {
        var categoriesLinks: List<CategoriesLink>? = null
        var categoriesStyle: CategoriesStyle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 without consuming the name; if a
            // key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    categoriesLinks = listOfCategoriesLinkAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "categoriesLinks",
                            "categoriesLinks",
                            reader,
                        )
                }
                1 -> {
                    categoriesStyle = categoriesStyleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "categoriesStyle",
                            "categoriesStyle",
                            reader,
                        )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a key that never appeared is reported as missing,
        // while an explicit null was already rejected inside the loop.
        return HubPageHorizontalCategories(
            categoriesLinks = categoriesLinks ?: throw Util.missingProperty(
                "categoriesLinks",
                "categoriesLinks",
                reader,
            ),
            categoriesStyle = categoriesStyle ?: throw Util.missingProperty(
                "categoriesStyle",
                "categoriesStyle",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HubPageHorizontalCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoriesLinks")
        listOfCategoriesLinkAdapter.toJson(writer, value_.categoriesLinks)
        writer.name("categoriesStyle")
        categoriesStyleAdapter.toJson(writer, value_.categoriesStyle)
        writer.endObject()
    }
}

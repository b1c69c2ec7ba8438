/*
 * Converts RowCategory to and from a JSON object with seven named keys, handing each value to a
 * per-type adapter that Moshi supplies when the adapter is constructed. fromJson reads keys in any
 * order into local variables and rejects an explicit null for any of the five required keys. It
 * also records in a bitmask which of the two optional keys appeared. After the object closes it
 * checks the required values and builds RowCategory directly when both optional keys were seen;
 * otherwise it uses a cached reflective constructor that lets Kotlin apply default values. toJson
 * writes all seven keys in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All sub-adapters are resolved once here; fromJson and toJson use only these fields and the
 * cached constructor.
 */
class RowCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<RowCategory>() {
    /**
     * The order of names fixes the index that selectName returns below, from image at 0 to
     * targetHubPage at 6, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "image",
        "overlayBoxBackgroundColor",
        "overlayBoxSubtitle",
        "overlayBoxTitle",
        "target",
        "targetFilters",
        "targetHubPage"
    )

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "image")

    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(), "overlayBoxBackgroundColor")

    /**
     * Shared by overlayBoxSubtitle, overlayBoxTitle and target, which are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "overlayBoxSubtitle")

    private val nullableFiltersAdapter: JsonAdapter<Filters?> = moshi.adapter(Filters::class.java, emptySet(), "targetFilters")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "targetHubPage")

    @Volatile
    private var constructorRef: Constructor<RowCategory>? = null

    override fun fromJson(reader: JsonReader): RowCategory {
        reader.beginObject()
        var image: Image? = null
        var color: Color? = null
        var overlayBoxSubtitle: String? = null
        var overlayBoxTitle: String? = null
        var target: String? = null
        var targetFilters: Filters? = null
        var targetHubPage: String? = null
        // Starts with every bit set; bit 5 (0x20) is cleared when targetFilters is read and bit 6
        // (0x40) when targetHubPage is read, even if the value read is null.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options; a repeated key is read again, and
            // its later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // The value of an unknown key is skipped along with its name, so the reader is
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    image = imageAdapter.fromJson(reader)
                    if (image == null) {
                        // An explicit JSON null for a required key fails at once with
                        // unexpectedNull, which differs from the missingProperty error raised
                        // later for an absent key.
                        throw Util.unexpectedNull(
                            "image", "image", reader
                        )
                    }
                }
                1 -> {
                    color = colorAdapter.fromJson(reader)
                    if (color == null) {
                        throw Util.unexpectedNull(
                            "overlayBoxBackgroundColor", "overlayBoxBackgroundColor", reader
                        )
                    }
                }
                2 -> {
                    overlayBoxSubtitle = stringAdapter.fromJson(reader)
                    if (overlayBoxSubtitle == null) {
                        throw Util.unexpectedNull(
                            "overlayBoxSubtitle", "overlayBoxSubtitle", reader
                        )
                    }
                }
                3 -> {
                    overlayBoxTitle = stringAdapter.fromJson(reader)
                    if (overlayBoxTitle == null) {
                        throw Util.unexpectedNull(
                            "overlayBoxTitle", "overlayBoxTitle", reader
                        )
                    }
                }
                4 -> {
                    target = stringAdapter.fromJson(reader)
                    if (target == null) {
                        throw Util.unexpectedNull(
                            "target", "target", reader
                        )
                    }
                }
                5 -> {
                    // A JSON null here is kept as null and still clears the bit, so the
                    // parameter's default is not applied.
                    targetFilters = nullableFiltersAdapter.fromJson(reader)
                    mask0 =
                        mask0 and 0x20.inv()
                }
                6 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    mask0 =
                        mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is -1 with bits 0x20 and 0x40 cleared, so this branch runs only when both
        // optional keys appeared and every argument can be passed to the plain constructor.
        if (mask0 == 0xffffff9f.toInt()) {
            // With several required values missing, the error names the first in this order,
            // starting with image.
            if (image == null) {
                throw Util.missingProperty("image", "image", reader)
            }
            if (color == null) {
                throw Util.missingProperty(
                    "overlayBoxBackgroundColor", "overlayBoxBackgroundColor", reader
                )
            }
            if (overlayBoxSubtitle == null) {
                throw Util.missingProperty(
                    "overlayBoxSubtitle", "overlayBoxSubtitle", reader
                )
            }
            if (overlayBoxTitle == null) {
                throw Util.missingProperty(
                    "overlayBoxTitle", "overlayBoxTitle", reader
                )
            }
            if (target == null) {
                throw Util.missingProperty("target", "target", reader)
            } else {
                return RowCategory(
                    image = image,
                    overlayBoxBackgroundColor = color,
                    overlayBoxSubtitle = overlayBoxSubtitle,
                    overlayBoxTitle = overlayBoxTitle,
                    target = target,
                    targetFilters = targetFilters,
                    targetHubPage = targetHubPage
                )
            }
        } else {
            // Otherwise the synthetic constructor with a trailing int mask and marker is used, and
            // Kotlin substitutes the declared default for each parameter whose mask bit is still
            // set. Example: if only targetFilters is present, mask0 is 0xffffffdf, so bit 6 stays
            // set and targetHubPage takes its default while the null passed for it is ignored.
            val localConstructor = constructorRef ?: RowCategory::class.java.getDeclaredConstructor(
                Image::class.java,
                Color::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Filters::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef =
                    it
            }
            // The required values are checked inline in argument order, so this path reports the
            // same first missing property as the direct path.
            return localConstructor.newInstance(
                if (image == null) {
                    throw Util.missingProperty("image", "image", reader)
                } else {
                    image
                },
                if (color == null) {
                    throw Util.missingProperty(
                        "overlayBoxBackgroundColor", "overlayBoxBackgroundColor", reader
                    )
                } else {
                    color
                },
                if (overlayBoxSubtitle == null) {
                    throw Util.missingProperty(
                        "overlayBoxSubtitle", "overlayBoxSubtitle", reader
                    )
                } else {
                    overlayBoxSubtitle
                },
                if (overlayBoxTitle == null) {
                    throw Util.missingProperty(
                        "overlayBoxTitle", "overlayBoxTitle", reader
                    )
                } else {
                    overlayBoxTitle
                },
                if (target == null) {
                    throw Util.missingProperty("target", "target", reader)
                } else {
                    target
                },
                targetFilters,
                targetHubPage,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written; callers that need null output must wrap the
     * adapter with nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: RowCategory?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("overlayBoxBackgroundColor")
        colorAdapter.toJson(writer, value_.overlayBoxBackgroundColor)
        writer.name("overlayBoxSubtitle")
        stringAdapter.toJson(writer, value_.overlayBoxSubtitle)
        writer.name("overlayBoxTitle")
        stringAdapter.toJson(writer, value_.overlayBoxTitle)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        // The two optional properties go through the nullable adapters, so a null here is passed
        // on rather than rejected.
        writer.name("targetFilters")
        nullableFiltersAdapter.toJson(writer, value_.targetFilters)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value_.targetHubPage)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 33 is the exact length of the result: 21 characters for the prefix, 11
        // for RowCategory and 1 for the closing parenthesis.
        val sb = StringBuilder(33).apply { append("GeneratedJsonAdapter(").append("RowCategory").append(')') }
        return sb.toString()
    }
}

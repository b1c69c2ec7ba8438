/*
 * Converts a top banner block, made of a button list and an image, between JSON and its model
 * object. The JSON key button is read into the property buttonList and written back under button,
 * so the wire name stays singular even though it holds a list. Both values are required. An
 * explicit null fails inside the loop, and an absent key fails after endObject.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubPageComponents_HubPageTopBannerJsonAdapter(moshi: Moshi) : JsonAdapter<HubPageComponents.HubPageTopBanner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("button", "image")

    /**
     * The lookup name buttonList is the Kotlin property name, while the options table above uses
     * the JSON name button.
     */
    private val listOfButtonAdapter: JsonAdapter<List<Button>> = moshi.adapter(Types.newParameterizedType(List::class.java, Button::class.java), emptySet(), "buttonList")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "image")

    override fun fromJson(reader: JsonReader): HubPageComponents.HubPageTopBanner {
        reader.beginObject()
        var buttonList: List<Button>? = null
        var image: Image? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An input whose button value is an empty array yields an empty list, which is
                    // accepted; only null or absence is rejected.
                    buttonList = listOfButtonAdapter.fromJson(reader)
                    if (buttonList == null) {
                        throw Util.unexpectedNull("buttonList", "button", reader)
                    }
                }
                1 -> {
                    image = imageAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (buttonList == null) {
            throw Util.missingProperty("buttonList", "button", reader)
        }
        if (image == null) {
            throw Util.missingProperty("image", "image", reader)
        }
        return HubPageComponents.HubPageTopBanner(
            buttonList = buttonList,
            image = image
            )
    }

    override fun toJson(writer: JsonWriter, banner: HubPageComponents.HubPageTopBanner?) {
        // Null input throws; callers must wrap the adapter with nullSafe to write a null banner.
        banner ?: kotlin.run {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("button")
        listOfButtonAdapter.toJson(writer, banner.buttonList)
        writer.name("image")
        imageAdapter.toJson(writer, banner.image)
        writer.endObject()
    }

    /**
     * 56 is 21 characters for the prefix, 34 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("HubPageComponents.HubPageTopBanner").append(')')
    }
}

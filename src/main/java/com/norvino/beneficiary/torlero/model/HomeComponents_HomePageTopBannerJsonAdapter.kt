/*
 * Converts HomeComponents.HomePageTopBanner to and from a JSON object with eight keys; the JSON
 * keys button and promoCode feed the properties buttonList and promoCodeInfo. fromJson reads each
 * key through a per-type adapter into a local and requires titleColor and titleValue. It also
 * records in a bit mask which of image, subtitleColor, subtitleValue, backgroundColor and
 * promoCode appeared. When all five were seen it calls the primary constructor; otherwise it uses
 * a reflective default-arguments constructor cached in constructorRef. Separate non-null and
 * nullable Color adapters mean that only titleColor rejects JSON null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class HomeComponents_HomePageTopBannerJsonAdapter(moshi: Moshi) : JsonAdapter<HomeComponents.HomePageTopBanner>() {
    /**
     * The index order here drives the branches in fromJson: image is 0 and promoCode is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "button", "titleColor", "titleValue", "subtitleColor", "subtitleValue", "backgroundColor", "promoCode")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "image")
    private val nullableListOfButtonAdapter: JsonAdapter<List<Button>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Button::class.java), emptySet(), "buttonList")
    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(), "titleColor")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "titleValue")
    /**
     * This one adapter decodes both subtitleColor and backgroundColor, and either may be null.
     */
    private val nullableColorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java, emptySet(), "subtitleColor")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitleValue")
    private val nullableListOfNullablePromoCodeInfoAdapter: JsonAdapter<List<PromoCodeInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PromoCodeInfo::class.java), emptySet(), "promoCodeInfo")

    /**
     * Looked up only when some defaultable key is missing, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<HomeComponents.HomePageTopBanner>? = null

    override fun fromJson(reader: JsonReader): HomeComponents.HomePageTopBanner {
        reader.beginObject()

        // Bits left set make the synthetic constructor use the parameter's default value
        var mask = -1
        var image: Image? = null
        var buttonList: List<Button>? = null
        var titleColor: Color? = null
        var titleValue: String? = null
        var subtitleColor: Color? = null
        var subtitleValue: String? = null
        var backgroundColor: Color? = null
        var promoCodeInfo: List<PromoCodeInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    image = nullableImageAdapter.fromJson(reader)
                    // Parameter n corresponds to mask bit n. Image is parameter 0, so bit value 1
                    // is cleared.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // No mask bit is cleared for buttonList, so its presence does not change which
                    // constructor path is taken. A JSON null is accepted.
                    buttonList = nullableListOfButtonAdapter.fromJson(reader)
                }
                2 -> {
                    titleColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleColor", "titleColor", reader)
                }
                3 -> {
                    titleValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleValue", "titleValue", reader)
                }
                4 -> {
                    subtitleColor = nullableColorAdapter.fromJson(reader)
                    // subtitleColor is parameter 4, hence 0x10. subtitleValue, backgroundColor and
                    // promoCodeInfo follow as 0x20, 0x40 and 0x80.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    subtitleValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    backgroundColor = nullableColorAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    promoCodeInfo = nullableListOfNullablePromoCodeInfoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // -242 is -1 with bits 0x1, 0x10, 0x20, 0x40 and 0x80 cleared (1+16+32+64+128 = 241),
        // meaning every defaultable key was present. For example, a payload without
        // backgroundColor leaves 0x40 set, which gives a mask of -178 and takes the reflective
        // path.
        if (mask == -242) {
            // The required fields are checked in declaration order, so when both are missing the
            // error names titleColor.
            if (titleColor == null) {
                throw Util.missingProperty("titleColor", "titleColor", reader)
            } else if (titleValue == null) {
                throw Util.missingProperty("titleValue", "titleValue", reader)
            } else {
                return HomeComponents.HomePageTopBanner(
                    image = image,
                    buttonList = buttonList,
                    titleColor = titleColor,
                    titleValue = titleValue,
                    subtitleColor = subtitleColor,
                    subtitleValue = subtitleValue,
                    backgroundColor = backgroundColor,
                    promoCodeInfo = promoCodeInfo
                )
            }
        }

        // There are ten parameter types: the eight properties, then the int mask and
        // DefaultConstructorMarker. Generic types are erased, so both lists are declared as
        // List::class.java.
        val localConstructor: Constructor<HomeComponents.HomePageTopBanner> = this.constructorRef
            ?: HomeComponents.HomePageTopBanner::class.java.getDeclaredConstructor(
                Image::class.java,
                List::class.java,
                Color::class.java,
                String::class.java,
                Color::class.java,
                String::class.java,
                Color::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Values missing from the payload are passed as null. The constructor substitutes defaults
        // wherever the matching mask bit is still set.
        return localConstructor.newInstance(
            image,
            buttonList,
            titleColor ?: throw Util.missingProperty("titleColor", "titleColor", reader),
            titleValue ?: throw Util.missingProperty("titleValue", "titleValue", reader),
            subtitleColor,
            subtitleValue,
            backgroundColor,
            promoCodeInfo,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeComponents.HomePageTopBanner?) {
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("image")
            nullableImageAdapter.toJson(writer, value.image)
            // The key written is button, matching the options list, so the output can be read back
            // by fromJson.
            writer.name("button")
            nullableListOfButtonAdapter.toJson(writer, value.buttonList)
            writer.name("titleColor")
            colorAdapter.toJson(writer, value.titleColor)
            writer.name("titleValue")
            stringAdapter.toJson(writer, value.titleValue)
            writer.name("subtitleColor")
            nullableColorAdapter.toJson(writer, value.subtitleColor)
            writer.name("subtitleValue")
            nullableStringAdapter.toJson(writer, value.subtitleValue)
            writer.name("backgroundColor")
            nullableColorAdapter.toJson(writer, value.backgroundColor)
            // As with button, the key is promoCode rather than the property name promoCodeInfo.
            writer.name("promoCode")
            nullableListOfNullablePromoCodeInfoAdapter.toJson(writer, value.promoCodeInfo)
            writer.endObject()
        }
    }

    /**
     * 54 is 21 characters for "GeneratedJsonAdapter(", 32 for the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("HomeComponents.HomePageTopBanner").append(')')
    }
}

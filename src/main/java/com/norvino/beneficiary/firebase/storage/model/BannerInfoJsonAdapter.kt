/*
 * Reads and writes BannerInfo as a JSON object, using one delegate adapter per field type taken
 * from Moshi. fromJson records in a bit mask which defaulted fields appeared. It builds the object
 * through the primary constructor when all three appeared, and otherwise through Kotlin's
 * synthetic defaults constructor, found by reflection and cached. toJson calls name for all five
 * keys in declaration order. The JSON key promoCode maps to the property promoCodeInfo.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "button", "subtitle", "title", "promoCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "backgroundColor")

    private val buttonAdapter: JsonAdapter<Button> = moshi.adapter<Button>(Button::class.java, emptySet(), "button")

    private val nullableSubtitleAdapter: JsonAdapter<Subtitle?> = moshi.adapter<Subtitle?>(Subtitle::class.java, emptySet(), "subtitle")

    private val nullableTitleAdapter: JsonAdapter<Title?> = moshi.adapter<Title?>(Title::class.java, emptySet(), "title")

    private val nullablePromoCodeInfoAdapter: JsonAdapter<PromoCodeInfo?> = moshi.adapter<PromoCodeInfo?>(PromoCodeInfo::class.java, emptySet(), "promoCodeInfo")

    /**
     * Holds the synthetic constructor once the first defaulted read has looked it up, and it is
     * volatile so other threads see the stored reference. Concurrent first reads may each do the
     * lookup, and each stores the same constructor.
     */
    @Volatile private var constructorRef: Constructor<BannerInfo>? = null

    override fun fromJson(reader: JsonReader): BannerInfo {
        var backgroundColorValue: String? = null
        var buttonValue: Button? = null
        var subtitleValue: Subtitle? = null
        var titleValue: Title? = null
        var promoCodeInfoValue: PromoCodeInfo? = null
        // Every bit starts set, which means "use the default". Each optional field that is found
        // clears the bit at its constructor parameter index: subtitle 2, title 3, promoCode 4. The
        // required fields at indexes 0 and 1 leave their bits alone.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backgroundColorValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                1 -> buttonValue = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button", "button", reader)
                2 -> {
                    subtitleValue = nullableSubtitleAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the JSON value is null, so an explicit null
                    // counts as supplied.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    titleValue = nullableTitleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    promoCodeInfoValue = nullablePromoCodeInfoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE3 is -1 with bits 2, 3 and 4 cleared, a value reached only when subtitle, title
        // and promoCode all appeared, so no default is needed. For example, JSON with only
        // subtitle leaves the mask at 0xFFFFFFFB and takes the else branch.
        if (mask == 0xFFFFFFE3.toInt()) {
            return BannerInfo(
                backgroundColor = backgroundColorValue ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
                button = buttonValue ?: throw Util.missingProperty("button", "button", reader),
                subtitle = subtitleValue,
                title = titleValue,
                promoCodeInfo = promoCodeInfoValue
            )
        } else {
            // The synthetic constructor takes the five properties, the mask and a marker. For each
            // defaulted parameter whose mask bit is still set, it uses the default in place of the
            // passed value.
            val localConstructor = this.constructorRef
                ?: BannerInfo::class
                    .java
                    .getDeclaredConstructor(
                        String::class.java,
                        Button::class.java,
                        Subtitle::class.java,
                        Title::class.java,
                        PromoCodeInfo::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // The required fields are checked here too, so a missing backgroundColor or button
            // throws before any object is constructed. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                backgroundColorValue ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
                buttonValue ?: throw Util.missingProperty("button", "button", reader),
                subtitleValue,
                titleValue,
                promoCodeInfoValue,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("button")
        buttonAdapter.toJson(writer, value_.button)
        writer.name("subtitle")
        nullableSubtitleAdapter.toJson(writer, value_.subtitle)
        writer.name("title")
        nullableTitleAdapter.toJson(writer, value_.title)
        writer.name("promoCode")
        nullablePromoCodeInfoAdapter.toJson(writer, value_.promoCodeInfo)
        writer.endObject()
    }

    /**
     * 32 is the exact length of GeneratedJsonAdapter(BannerInfo).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("BannerInfo")
        append(')')
    }
}

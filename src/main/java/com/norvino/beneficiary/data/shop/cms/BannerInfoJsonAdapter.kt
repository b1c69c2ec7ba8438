/*
 * Converts BannerInfo to and from JSON with Moshi. Reading collects each field into a local, skips
 * unknown keys and uses a bitmask to track whether the optional "promoCode" key appeared; the four
 * other fields must be present and non-null. When promoCode was seen, the primary constructor is
 * called directly. Otherwise a reflected Kotlin default-argument constructor, looked up once and
 * cached, fills in the default. Writing emits all five keys in a fixed order.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BannerInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("backgroundColor", "button", "subtitle", "title", "promoCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "backgroundColor")

    private val buttonAdapter: JsonAdapter<Button> = moshi.adapter(Button::class.java, emptySet(),
        "button")

    private val subtitleAdapter: JsonAdapter<Subtitle> = moshi.adapter(Subtitle::class.java,
        emptySet(),
        "subtitle")

    private val titleAdapter: JsonAdapter<Title> = moshi.adapter(Title::class.java, emptySet(),
        "title")

    private val nullablePromoCodeInfoAdapter: JsonAdapter<PromoCodeInfo?> =
        moshi.adapter(PromoCodeInfo::class.java, emptySet(), "promoCodeInfo")

    @Volatile
    private var constructorRef: Constructor<BannerInfo>? = null

    override fun fromJson(reader: JsonReader): BannerInfo {
        var backgroundColor: String? = null
        var button: Button? = null
        var subtitle: Subtitle? = null
        var title: Title? = null
        var promoCodeInfo: PromoCodeInfo? = null
        // Every bit starts set, meaning "use the default"; bit 4 (0x10) stands for promoCodeInfo,
        // the fifth constructor parameter and the only one with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor",
                    "backgroundColor", reader)
                1 -> button = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button",
                    "button", reader)
                2 -> subtitle = subtitleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
                    "subtitle", reader)
                3 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                4 -> {
                    promoCodeInfo = nullablePromoCodeInfoAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // takes the direct constructor path with promoCodeInfo = null.
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffef is -1 with only bit 4 cleared, which means the promoCode key was read.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BannerInfo(
                backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                    "backgroundColor", reader),
                button = button ?: throw Util.missingProperty("button", "button", reader),
                subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle",
                    reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                promoCodeInfo = promoCodeInfo
            )
        } else {
            // The synthetic constructor takes the five properties, the Int mask and a
            // DefaultConstructorMarker; passing mask0 = -1 leaves bit 4 set so promoCodeInfo gets
            // its default of null, and the trailing null fills the marker slot.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<BannerInfo> =
                this.constructorRef ?: BannerInfo::class.java.getDeclaredConstructor(String::class.java,
                    Button::class.java,
                    Subtitle::class.java,
                    Title::class.java,
                    PromoCodeInfo::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor",
                    reader),
                button ?: throw Util.missingProperty("button", "button", reader),
                subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                promoCodeInfo,
                mask0,
                null
            )        }
    }

    override fun toJson(writer: JsonWriter, value: BannerInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("button")
        buttonAdapter.toJson(writer, value.button)
        writer.name("subtitle")
        subtitleAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        // The key is written even when promoCodeInfo is null; whether the null is actually emitted
        // depends on the writer's serializeNulls setting.
        writer.name("promoCode")
        nullablePromoCodeInfoAdapter.toJson(writer, value.promoCodeInfo)
        writer.endObject()
    }

    /**
     * 32 matches the length of the result: 21 for "GeneratedJsonAdapter(", 10 for "BannerInfo" and
     * 1 for ")".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BannerInfo").append(')')
    }
}

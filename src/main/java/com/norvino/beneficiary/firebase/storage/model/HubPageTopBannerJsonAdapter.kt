/*
 * Converts HubPageTopBanner to and from a JSON object with Moshi. The adapters for the three
 * values are resolved once when the adapter is built. fromJson reads keys in any order into locals
 * and validates the required values after the object ends, and toJson writes them in a fixed
 * order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HubPageTopBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HubPageTopBanner>() {

    /**
     * selectName returns the index in this list, which must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bannerLandingTarget", "button", "image")
    private val bannerLandingTargetAdapter: JsonAdapter<BannerLandingTarget> =
        moshi.adapter(BannerLandingTarget::class.java, emptySet(), "bannerLandingTarget")
    /**
     * No null check follows its use, so the button may be null or absent.
     */
    private val nullableButtonAdapter: JsonAdapter<Button?> =
        moshi.adapter(Button::class.java, emptySet(), "button")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image")


    override fun fromJson(reader: JsonReader): HubPageTopBanner {
        var bannerLandingTarget: BannerLandingTarget? = null
        var button: Button? = null
        var image: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A -1 result means an unrecognized key, and its name and value are both skipped; a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A landing target read as JSON null fails immediately with unexpectedNull.
                0 -> bannerLandingTarget =
                    bannerLandingTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerLandingTarget", "bannerLandingTarget", reader)
                1 -> button =
                    nullableButtonAdapter.fromJson(reader)
                2 -> image =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
            }
        }
        reader.endObject()
        // A missing bannerLandingTarget or image throws missingProperty, but a missing button
        // leaves it null; for example, {"bannerLandingTarget":…,"image":"x"} succeeds.
        return HubPageTopBanner(
            bannerLandingTarget ?: throw Util.missingProperty("bannerLandingTarget", "bannerLandingTarget", reader),
            button,
            image ?: throw Util.missingProperty("image", "image", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HubPageTopBanner?) {
        // A null banner is rejected; the message tells callers to use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerLandingTarget")
        bannerLandingTargetAdapter.toJson(writer, value.bannerLandingTarget)
        writer.name("button")
        // A null button is written as null, and the writer's serializeNulls setting decides if the
        // key is kept.
        nullableButtonAdapter.toJson(writer, value.button)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 is 21 for "GeneratedJsonAdapter(", 16 for the type name and 1 for ")".
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("HubPageTopBanner").append(')').toString()
    }
}

/*
 * Converts HomePageTopBanner to and from JSON, taking child adapters for the banner info, the
 * landing target and the image string from the given Moshi instance. Reading matches each key
 * against a fixed option table and keeps the last value seen for each key. Required fields are
 * checked only after the object closes. Writing emits all three keys in a fixed order.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePageTopBannerJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageTopBanner>() {

    /**
     * The order here sets the branch numbers in fromJson: 0 is bannerInfo, 1 is
     * bannerLandingTarget and 2 is image.
     */
    private val options = JsonReader.Options.of("bannerInfo", "bannerLandingTarget", "image")

    private val nullableBannerInfoAdapter = moshi.adapter<BannerInfo?>(BannerInfo::class.java, emptySet(), "bannerInfo")

    private val bannerLandingTargetAdapter = moshi.adapter<BannerLandingTarget>(BannerLandingTarget::class.java, emptySet(), "bannerLandingTarget")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "image")

    override fun fromJson(reader: JsonReader): HomePageTopBanner {
        // Each local starts as null, so a key that never appeared can be told apart from one that
        // was read; a repeated key overwrites the earlier value.
        var bannerInfo: BannerInfo? = null
        var bannerLandingTarget: BannerLandingTarget? = null
        var image: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys that are not in options give -1, and both the name and its value are skipped,
            // so extra fields do not break the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bannerInfo = nullableBannerInfoAdapter.fromJson(reader)
                // A landing target that is present but null fails here, naming the field; one that
                // is absent fails later, at the missing-property check.
                1 -> bannerLandingTarget = bannerLandingTargetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bannerLandingTarget", "bannerLandingTarget", reader)
                2 -> image = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("image", "image", reader)
            }
        }
        reader.endObject()

        // After endObject, a required key that never appeared throws missingProperty, while
        // bannerInfo needs no check and stays null when absent.
        val bannerLandingTargetValue = bannerLandingTarget
            ?: throw Util.missingProperty("bannerLandingTarget", "bannerLandingTarget", reader)
        val imageValue = image
            ?: throw Util.missingProperty("image", "image", reader)

        return HomePageTopBanner(
            bannerInfo = bannerInfo,
            bannerLandingTarget = bannerLandingTargetValue,
            image = imageValue
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePageTopBanner?) {
        // A null banner is refused rather than written as JSON null; a caller that needs nullable
        // output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bannerInfo")
        nullableBannerInfoAdapter.toJson(writer, value.bannerInfo)
        writer.name("bannerLandingTarget")
        bannerLandingTargetAdapter.toJson(writer, value.bannerLandingTarget)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomePageTopBanner)"
}

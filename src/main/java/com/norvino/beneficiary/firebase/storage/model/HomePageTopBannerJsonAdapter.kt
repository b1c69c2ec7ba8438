/*
 * Converts HomePageTopBanner to and from a JSON object, passing each value to a Moshi adapter that
 * is built once in the constructor. fromJson fills nullable locals as keys arrive in any order,
 * and it checks the required fields only after endObject.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePageTopBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageTopBanner>() {
    /**
     * The when below matches on each name's index in this list (0, 1 or 2), so reordering the
     * names means reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerInfo", "bannerLandingTarget", "image")

    /**
     * bannerInfo is the only optional field: an explicit JSON null or an absent key both leave it
     * null.
     */
    private val nullableBannerInfoAdapter: JsonAdapter<BannerInfo?> =
        moshi.adapter(BannerInfo::class.java, emptySet(),  "bannerInfo")

    private val bannerLandingTargetAdapter: JsonAdapter<BannerLandingTarget> =
        moshi.adapter(BannerLandingTarget::class.java, emptySet(),  "bannerLandingTarget")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),  "image")

    override fun fromJson(reader: JsonReader): HomePageTopBanner {
        var bannerInfo: BannerInfo? = null
        var bannerLandingTarget: BannerLandingTarget? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bannerInfo = nullableBannerInfoAdapter.fromJson(reader)
                // An explicit null for a required field fails here with unexpectedNull, which is a
                // different error from the missingProperty raised below when the key never
                // appears.
                1 -> bannerLandingTarget = bannerLandingTargetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bannerLandingTarget", "bannerLandingTarget", reader)
                2 -> image = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("image", "image", reader)
            }
        }
        reader.endObject()
        return HomePageTopBanner(
            bannerLandingTarget = bannerLandingTarget ?: throw Util.missingProperty("bannerLandingTarget", "bannerLandingTarget", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            bannerInfo = bannerInfo
        )
    }

    /**
     * Writes all three keys in a fixed order; a null bannerInfo is handed to its adapter here
     * rather than skipped.
     */
    override fun toJson(writer: JsonWriter, value_: HomePageTopBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerInfo")
        nullableBannerInfoAdapter.toJson(writer, value_.bannerInfo)
        writer.name("bannerLandingTarget")
        bannerLandingTargetAdapter.toJson(writer, value_.bannerLandingTarget)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact output length: 21 characters of prefix, 17 for the type name and 1 for
        // the bracket.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("HomePageTopBanner").append(')')
        }
    }
}

/*
 * Holds one home page top banner: the image text and landing target must be present, while the
 * banner info may be null.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageTopBanner(
    @Json(name = "bannerInfo") val bannerInfo: BannerInfo?,
    @Json(name = "bannerLandingTarget") val bannerLandingTarget: BannerLandingTarget,
    @Json(name = "image") val image: String
)

/*
 * A home-page top banner with optional banner info, a required landing target and a required image
 * string.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageTopBanner(
    @Json(name = "bannerInfo")
    val bannerInfo: BannerInfo?,
    @Json(name = "bannerLandingTarget")
    val bannerLandingTarget: BannerLandingTarget,
    @Json(name = "image")
    val image: String
)

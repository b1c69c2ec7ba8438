/*
 * Holds a hub page's top banner: a required landing target and image, plus an optional button.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Button is the only property that may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class HubPageTopBanner(
    @Json(name = "bannerLandingTarget") val bannerLandingTarget: BannerLandingTarget,
    @Json(name = "button") val button: Button?,
    @Json(name = "image") val image: String
)

/*
 * Top banner model read from JSON: the landing target and image are required, and the button may
 * be null.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageTopBanner(
	@Json(name = "bannerLandingTarget")
	val bannerLandingTarget: BannerLandingTarget,
	@Json(name = "button")
	val button: Button?,
	@Json(name = "image")
	val image: String
)

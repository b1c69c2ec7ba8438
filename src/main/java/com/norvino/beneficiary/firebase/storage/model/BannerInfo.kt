/*
 * Models a banner with a required background color and button, plus an optional subtitle, title
 * and promo code that each default to null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerInfo(
    @Json(name = "backgroundColor") val backgroundColor: String,
    @Json(name = "button") val button: Button,
    @Json(name = "subtitle") val subtitle: Subtitle? = null,
    @Json(name = "title") val title: Title? = null,
    @Json(name = "promoCode") val promoCodeInfo: PromoCodeInfo? = null
)

/*
 * Banner content with a background color string, a button, a subtitle and a title, plus an
 * optional promo code read from the "promoCode" key and null when absent.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerInfo(
    @Json(name = "backgroundColor")
    val backgroundColor: String,
    @Json(name = "button")
    val button: Button,
    @Json(name = "subtitle")
    val subtitle: Subtitle,
    @Json(name = "title")
    val title: Title,
    @Json(name = "promoCode")
    val promoCodeInfo: PromoCodeInfo? = null
)

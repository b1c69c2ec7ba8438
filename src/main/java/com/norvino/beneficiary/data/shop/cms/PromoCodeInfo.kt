/*
 * Describes a promo code's colors and text as parsed from JSON; all three fields are required and
 * non-null.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoCodeInfo(
    @Json(name = "backgroundColor") val backgroundColor: String,
    @Json(name = "borderColor") val borderColor: String,
    @Json(name = "text") val text: Text
)

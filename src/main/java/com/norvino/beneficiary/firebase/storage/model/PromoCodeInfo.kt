/*
 * Promo code display data read from JSON with three required fields: two color strings and a Text.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoCodeInfo(
    @Json(name = "backgroundColor")
    val backgroundColor: String,
    @Json(name = "borderColor")
    val borderColor: String,
    @Json(name = "text")
    val text: Text,
)

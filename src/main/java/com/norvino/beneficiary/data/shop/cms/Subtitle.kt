/*
 * A text value paired with its color, both required non-null strings in the JSON.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subtitle(
    @Json(name = "color") val color: String,
    @Json(name = "value") val value: String
)

/*
 * Holds three non-null strings, each read from and written to a JSON key equal to its property
 * name.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoCodeInfo(
    @Json(name = "backgroundColor") val backgroundColor: String,
    @Json(name = "borderColor") val borderColor: String,
    @Json(name = "textValue") val textValue: String,
)

/*
 * Holds a button's background and border color strings and its Text content, all required when
 * read from JSON.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    @Json(name = "backgroundColor") val backgroundColor: String,
    @Json(name = "borderColor") val borderColor: String,
    @Json(name = "text") val text: Text
)

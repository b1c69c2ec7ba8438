/*
 * Holds an image's url, height and width; all three are required and are kept as text.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "height") val height: String,
    @Json(name = "url") val url: String,
    @Json(name = "width") val width: String
)

/*
 * Holds required color and value strings under the JSON keys of those names.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Title(
    @Json(name = "color")
    val color: String,
    @Json(name = "value")
    val value: String
)

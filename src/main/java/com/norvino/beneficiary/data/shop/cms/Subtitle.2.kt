package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null, so JSON missing either key, or holding null for one, fails to parse
 * instead of yielding a partial Subtitle.
 */
@JsonClass(generateAdapter = true)
data class Subtitle(
    @Json(name = "color")
    val color: String,
    @Json(name = "value")
    val value: String
)

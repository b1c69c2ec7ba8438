/*
 * Data holder for a text, a target and optional target filters and hub page, mapped to JSON by its
 * generated Moshi adapter.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryText(
    @Json(name = "textValue") val text: String,
    @Json(name = "target") val target: String,
    @Json(name = "targetFilters") val targetFilters: Filters? = null,
    @Json(name = "targetHubPage") val targetHubPage: String? = null,
)

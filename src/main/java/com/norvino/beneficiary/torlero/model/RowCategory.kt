/*
 * Describes one category row: an image with an overlay box carrying a colour, title and subtitle,
 * a target string, and optional target filters and hub page that default to null when absent from
 * JSON.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RowCategory(
    @Json(name = "image") val image: Image,
    @Json(name = "overlayBoxBackgroundColor") val overlayBoxBackgroundColor: Color,
    @Json(name = "overlayBoxSubtitle") val overlayBoxSubtitle: String,
    @Json(name = "overlayBoxTitle") val overlayBoxTitle: String,
    @Json(name = "target") val target: String,
    @Json(name = "targetFilters") val targetFilters: Filters? = null,
    @Json(name = "targetHubPage") val targetHubPage: String? = null
)

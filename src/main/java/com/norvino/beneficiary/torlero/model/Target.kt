/*
 * Describes a target string with optional filters and hub page, both defaulting to null when
 * absent from JSON.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Target(
    @Json(name = "target") val target: String,
    @Json(name = "targetFilters") val targetFilters: Filters? = null,
    @Json(name = "targetHubPage") val targetHubPage: String? = null,
)

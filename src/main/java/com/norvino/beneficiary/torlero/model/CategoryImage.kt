/*
 * Holds an image tile with a label and a target, where the JSON key textValue maps to text, and
 * targetFilters and targetHubPage default to null when absent.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryImage(
    @Json(name = "image")
    val image: Image,

    @Json(name = "textValue")
    val text: String,

    @Json(name = "target")
    val target: String,

    @Json(name = "targetFilters")
    val targetFilters: Filters? = null,

    @Json(name = "targetHubPage")
    val targetHubPage : String? = null
)

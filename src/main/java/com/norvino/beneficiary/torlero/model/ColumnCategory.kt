/*
 * Holds one JSON-decoded category entry: image, text and target are required, while target filters
 * and hub page may be absent and then default to null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColumnCategory(
    @Json(name = "image")
    val image: Image,
    @Json(name = "textValue")
    val textValue: String,
    @Json(name = "target")
    val target: String,
    @Json(name = "targetFilters")
    val targetFilters: Filters? = null,
    @Json(name = "targetHubPage")
    val targetHubPage: String? = null
)

/*
 * Holds three required, non-null strings read from JSON: backgroundColor, subtitle and title.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OverlayBox(
    @Json(name = "backgroundColor")
    val backgroundColor: String,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "title")
    val title: String
)

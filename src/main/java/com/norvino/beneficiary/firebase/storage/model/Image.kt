/*
 * Holds an image reference read from JSON; height, url and width are all required, non-null
 * strings.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "height")
    val height: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "width")
    val width: String
)

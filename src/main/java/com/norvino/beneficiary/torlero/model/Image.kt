/*
 * Holds an image link as two required strings, with cachedUrl read from the cached_url key.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "url")
    val url: String,
    @Json(name = "cached_url")
    val cachedUrl: String
)

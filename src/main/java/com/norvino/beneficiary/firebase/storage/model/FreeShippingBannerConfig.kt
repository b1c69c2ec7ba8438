/*
 * Holds the banner's text content and its background colour string, both required.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeShippingBannerConfig(
    @Json(name = "text")
    val text: Text,
    @Json(name = "backgroundColor")
    val backgroundColor: String,
)

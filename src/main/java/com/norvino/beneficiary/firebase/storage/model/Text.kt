/*
 * Holds a text's color and value as two required strings mapped from JSON.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Text(
    @Json(name = "color") val color: String,
    @Json(name = "value") val value: String
)

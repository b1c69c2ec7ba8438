/*
 * Moshi-read border colour: one colour string under the JSON key color.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BorderColor(
    @Json(name = "color") val color: String
)

/*
 * Holds a ribbon's id, its text, and its text and background colors, under the JSON names given;
 * none of the four is nullable or has a default.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RibbonContent(
    @Json(name = "_uid")
    val uuid: String,
    @Json(name = "textColor")
    val textColor: Color,
    @Json(name = "textValue")
    val textValue: String,
    @Json(name = "backgroundColor")
    val backgroundColor: Color,
)

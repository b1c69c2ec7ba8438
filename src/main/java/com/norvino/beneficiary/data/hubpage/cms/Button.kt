/*
 * Holds a button's background and border colors as strings, plus its text content, all required.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    @Json(name = "backgroundColor")
    val backgroundColor: String,
    @Json(name = "borderColor")
    val borderColor: String,
    @Json(name = "text")
    val text: Text
)

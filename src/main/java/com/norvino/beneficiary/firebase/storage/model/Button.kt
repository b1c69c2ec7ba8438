/*
 * Holds a button's background and border colour strings and its required Text, mapped to and from
 * JSON by ButtonJsonAdapter.
 */
package com.norvino.beneficiary.firebase.storage.model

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

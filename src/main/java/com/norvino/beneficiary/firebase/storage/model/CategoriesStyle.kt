/*
 * Three required colour strings, for background, border and text, mapped to and from JSON by
 * CategoriesStyleJsonAdapter.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesStyle(
    @Json(name = "backgroundColor")
    val backgroundColor: String,
    @Json(name = "borderColor")
    val borderColor: String,
    @Json(name = "textColor")
    val textColor: String
)

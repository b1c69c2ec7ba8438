/*
 * Titled list of categories; its JSON adapter requires both keys to be present and non-null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageColumnCategoryTiles(
    @Json(name = "categories") val categories: List<Category>,
    @Json(name = "title") val title: String,
)

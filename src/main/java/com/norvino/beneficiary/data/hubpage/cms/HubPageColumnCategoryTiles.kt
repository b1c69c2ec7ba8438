/*
 * Holds a required title and a required category list, bound to JSON keys of the same names.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageColumnCategoryTiles(
    @Json(name = "categories")
    val categories: List<Category>,
    @Json(name = "title")
    val title: String,
)

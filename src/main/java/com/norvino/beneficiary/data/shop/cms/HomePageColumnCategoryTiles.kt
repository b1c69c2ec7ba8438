/*
 * Holds a title, a subtitle and a list of ColumnCategory entries, all required and mapped to JSON
 * keys of the same names.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageColumnCategoryTiles(
    @Json(name = "categories") val categories: List<ColumnCategory>,
    @Json(name = "subtitle") val subtitle: String,
    @Json(name = "title") val title: String
)

/*
 * Groups a titled, subtitled section of column category tiles, with all three fields required and
 * the list of tiles kept in order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageColumnCategoryTiles(
    @Json(name = "categories")
    val categories: List<ColumnCategory>,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "title")
    val title: String,
)

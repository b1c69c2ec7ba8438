/*
 * A home-page tile section holding a list of mixed column categories plus a required subtitle and
 * title.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageMixedColumnCategoryTiles(
    @Json(name = "categories")
    val categories: List<MixedColumnCategory>,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "title")
    val title: String
)

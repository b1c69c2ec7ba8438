package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter for this class; all three fields are non-null, so each must be
 * present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class HomePageColumnCategoryTiles(
    @Json(name = "categories")
    val categories: List<ColumnCategory>,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "title")
    val title: String
)

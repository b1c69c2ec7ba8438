/*
 * Holds one category tile, with a required image, label and target plus an optional hub-page
 * target and optional listing filters, both defaulting to null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColumnCategory(
    @Json(name = "image")
    val image: String,
    @Json(name = "label")
    val label: String,
    @Json(name = "target")
    val target: String,
    @Json(name = "targetHubPage")
    val targetHubPage: String? = null,
    @Json(name = "productListingPageFilters")
    val productListingPageFilters: ProductListingPageFilters? = null,
)

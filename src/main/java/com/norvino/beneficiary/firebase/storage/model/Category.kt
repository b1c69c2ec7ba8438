/*
 * Describes a category entry: image and label strings, its listing filters and target, plus a
 * targetHubPage that may be null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "image")
    val image: String,
    @Json(name = "label")
    val label: String,
    @Json(name = "productListingPageFilters")
    val productListingPageFilters: ProductListingPageFilters,
    @Json(name = "target")
    val target: String,
    @Json(name = "targetHubPage")
    val targetHubPage: String?
)

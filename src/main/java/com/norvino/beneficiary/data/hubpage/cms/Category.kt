/*
 * Holds an image, label, filter set and target strings. Only targetHubPage may be null; the other
 * four are required when read through Moshi.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(

    @Json(name="image")
    val image: String,

    @Json(name="label")
    val label: String,

    @Json(name="productListingPageFilters")
    val productListingPageFilters: ProductListingPageFilters,

    @Json(name="target")
    val target: String,

    @Json(name="targetHubPage")
    val targetHubPage: String?
)

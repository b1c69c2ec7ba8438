/*
 * Holds a required target string plus optional product listing page filters and a target hub page,
 * both defaulting to null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerLandingTarget(
    @Json(name = "productListingPageFilters") val productListingPageFilters: ProductListingPageFilters? = null,
    @Json(name = "target") val target: String,
    @Json(name = "targetHubPage") val targetHubPage: String? = null
)

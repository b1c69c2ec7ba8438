/*
 * Describes where a banner leads: a target, a hub page and listing filters, each of which may be
 * null.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerLandingTarget(

    @Json(name = "productListingPageFilters")
    val productListingPageFilters: ProductListingPageFilters?,
    @Json(name = "target")
    val target: String?,
    @Json(name = "targetHubPage")
    val targetHubPage: String?
)

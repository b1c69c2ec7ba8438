/*
 * Holds one category tile of a hub page row: an image, an overlay box, listing filters and its
 * targets.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only targetHubPage may be null; each other property must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class HubPageRowCategoryTile(
    @Json(name = "image") val image: String,
    @Json(name = "overlayBox") val overlayBox: OverlayBox,
    @Json(name = "productListingPageFilters") val productListingPageFilters: ProductListingPageFilters,
    @Json(name = "target") val target: String,
    @Json(name = "targetHubPage") val targetHubPage: String?

)

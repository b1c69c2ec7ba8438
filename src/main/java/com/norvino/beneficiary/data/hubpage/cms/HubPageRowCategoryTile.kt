/*
 * Moshi model of a category row tile that links an image and an overlay to a target; only
 * targetHubPage may be absent or null.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageRowCategoryTile(@Json(name = "image") val image: String, @Json(name = "overlayBox") val overlayBox: OverlayBox, @Json(name = "productListingPageFilters") val productListingPageFilters: ProductListingPageFilters, @Json(name = "target") val target: String, @Json(name = "targetHubPage") val targetHubPage: String?)

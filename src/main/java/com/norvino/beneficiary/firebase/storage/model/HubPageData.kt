/*
 * Describes a hub page: a required title plus optional sections, each typed nullable, so a page
 * may carry any subset of top banner, category tiles, horizontal categories, product vignettes and
 * carousel. Row category tiles are a list rather than a single object.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageData(
    @Json(name = "title") val title: String,
    @Json(name = "hubPageTopBanner") val hubPageTopBanner: HubPageTopBanner?,
    @Json(name = "hubPageColumnCategoryTiles") val hubPageColumnCategoryTiles: HubPageColumnCategoryTiles?,
    @Json(name = "hubPageRowCategoryTiles") val hubPageRowCategoryTiles: List<HubPageRowCategoryTile>?,
    @Json(name = "hubPageHorizontalCategories") val hubPageHorizontalCategories: HubPageHorizontalCategories?,
    @Json(name = "hubPageProductVignettes") val hubPageProductVignettes: HubPageProductVignettes?,
    @Json(name = "hubPageCarousel") val hubPageCarousel: HubPageCarousel?
)

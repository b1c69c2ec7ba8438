/*
 * Describes a hub page as a required title plus six optional sections, each bound to the JSON key
 * of the same name.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every section is nullable, so a page may carry any subset of them, including none.
 */
@JsonClass(generateAdapter = true)
data class HubPageData(
    @Json(name = "title")
    val title: String,
    @Json(name = "hubPageTopBanner")
    val hubPageTopBanner: HubPageTopBanner?,
    @Json(name = "hubPageColumnCategoryTiles")
    val hubPageColumnCategoryTiles: HubPageColumnCategoryTiles?,
    @Json(name = "hubPageRowCategoryTiles")
    val hubPageRowCategoryTiles: List<HubPageRowCategoryTile>?,
    @Json(name = "hubPageHorizontalCategories")
    val hubPageHorizontalCategories: HubPageHorizontalCategories?,
    @Json(name = "hubPageProductVignettes")
    val hubPageProductVignettes: HubPageProductVignettes?,
    @Json(name = "hubPageCarousel")
    val hubPageCarousel: HubPageCarousel?,
)

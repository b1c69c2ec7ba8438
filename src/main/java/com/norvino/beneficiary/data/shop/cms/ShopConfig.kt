/*
 * Groups four optional home page sections of a shop configuration read from JSON; any section may
 * be null, so a response can omit any of them.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopConfig(
    @Json(name = "homePageColumnCategoryTiles") val homePageColumnCategoryTiles: HomePageColumnCategoryTiles?,
    @Json(name = "homePageMixedColumnCategoryTiles") val homePageMixedColumnCategoryTiles: HomePageMixedColumnCategoryTiles?,
    @Json(name = "homePageProductVignettes") val homePageProductVignettes: HomePageProductVignettes?,
    @Json(name = "homePageTopBanner") val homePageTopBanner: HomePageTopBanner?
)

/*
 * Holds the optional home page sections of the shop configuration. Each property is nullable, so a
 * section can be absent or null in the JSON without failing decoding.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at build time because of the annotation.
 */
@JsonClass(generateAdapter = true)
data class ShopConfig(
    @Json(name = "homePageColumnCategoryTiles") val homePageColumnCategoryTiles: HomePageColumnCategoryTiles?,
    @Json(name = "homePageMixedColumnCategoryTiles") val homePageMixedColumnCategoryTiles: HomePageMixedColumnCategoryTiles?,
    @Json(name = "homePageProductVignettes") val homePageProductVignettes: HomePageProductVignettes?,
    @Json(name = "homePageTopBanner") val homePageTopBanner: HomePageTopBanner?,
)

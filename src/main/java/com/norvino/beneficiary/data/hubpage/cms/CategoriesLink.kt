/*
 * Holds a category link's text, target and listing filters, all required, plus an optional hub
 * page, each mapped to a JSON key of the same name.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesLink(
    @Json(name = "productListingPageFilters")
    val productListingPageFilters: ProductListingPageFilters,
    @Json(name = "target")
    val target: String,
    @Json(name = "targetHubPage")
    val targetHubPage: String?,
    @Json(name = "text")
    val text: String
)

/*
 * Link data with required filters, target and text, plus a targetHubPage that may be null or
 * absent in JSON.
 */
package com.norvino.beneficiary.firebase.storage.model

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

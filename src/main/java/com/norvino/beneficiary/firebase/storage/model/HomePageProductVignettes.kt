/*
 * A home-page product-vignette section: it requires a list of applied filters, an icon and a
 * title, and has three filter strings that may be null or absent.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageProductVignettes(
    @Json(name = "appliedFilters")
    val appliedFilters: List<AppliedFilter>,
    @Json(name = "hiddenFilters")
    val hiddenFilters: String?,
    @Json(name = "icon")
    val icon: String,
    @Json(name = "lockedFilters")
    val lockedFilters: String?,
    @Json(name = "preSelectedFilters")
    val preSelectedFilters: String?,
    @Json(name = "title")
    val title: String
)

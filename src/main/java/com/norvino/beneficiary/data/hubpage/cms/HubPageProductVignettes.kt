/*
 * Moshi model of a product vignette block: title, subtitle, icon URL and applied filters are
 * required, while the three other filter strings may be absent or null.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageProductVignettes(
    @Json(name = "appliedFilters")
    val appliedFilters: List<AppliedFilter>,
    @Json(name = "hiddenFilters")
    val hiddenFilters: String?,
    @Json(name = "iconUrl")
    val iconUrl: String,
    @Json(name = "lockedFilters")
    val lockedFilters: String?,
    @Json(name = "preSelectedFilters")
    val preSelectedFilters: String?,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "title")
    val title: String
)

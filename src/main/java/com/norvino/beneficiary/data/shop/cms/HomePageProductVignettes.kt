/*
 * Holds a title, an icon and a list of AppliedFilter entries, all required, plus three filter
 * strings that may be null or absent. Each field maps to a JSON key of the same name.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageProductVignettes(
    @Json(name = "appliedFilters") val appliedFilters: List<AppliedFilter>,
    @Json(name = "hiddenFilters") val hiddenFilters: String?,
    @Json(name = "icon") val icon: String,
    @Json(name = "lockedFilters") val lockedFilters: String?,
    @Json(name = "preSelectedFilters") val preSelectedFilters: String?,
    @Json(name = "title") val title: String
)

/*
 * Holds a product listing page's filter settings parsed from JSON. appliedFilters is required and
 * non-null, while the three string fields may be null.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductListingPageFilters(
    @Json(name = "appliedFilters") val appliedFilters: List<AppliedFilter>,
    @Json(name = "hiddenFilters") val hiddenFilters: String?,
    @Json(name = "lockedFilters") val lockedFilters: String?,
    @Json(name = "preSelectedFilters") val preSelectedFilters: String?
)

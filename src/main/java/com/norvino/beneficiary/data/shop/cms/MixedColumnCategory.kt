/*
 * Describes one category entry: the applied filter list, the image and the preselected filters
 * string are required, while hidden filters, label and locked filters may be null.
 */
package com.norvino.beneficiary.data.shop.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MixedColumnCategory(
    @Json(name = "appliedFilters") val appliedFilters: List<AppliedFilter>,
    @Json(name = "hiddenFilters") val hiddenFilters: String?,
    @Json(name = "image") val image: Image,
    @Json(name = "label") val label: String?,
    @Json(name = "lockedFilters") val lockedFilters: String?,
    @Json(name = "preSelectedFilters") val preSelectedFilters: String
)

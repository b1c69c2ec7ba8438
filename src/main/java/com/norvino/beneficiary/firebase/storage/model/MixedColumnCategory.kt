/*
 * Describes a category entry read from JSON: the filter list, image and preSelectedFilters are
 * required, while hiddenFilters, label and lockedFilters may be null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MixedColumnCategory(
    @Json(name = "appliedFilters")
    val appliedFilters: List<AppliedFilter>,
    @Json(name = "hiddenFilters")
    val hiddenFilters: String?,
    @Json(name = "image")
    val image: Image,
    @Json(name = "label")
    val label: String?,
    @Json(name = "lockedFilters")
    val lockedFilters: String?,
    @Json(name = "preSelectedFilters")
    val preSelectedFilters: String
)

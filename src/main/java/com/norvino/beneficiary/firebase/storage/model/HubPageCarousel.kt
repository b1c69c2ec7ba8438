/*
 * Carousel block with applied filters, an icon and a title; its JSON adapter requires all three
 * keys, none of them null.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageCarousel(
    @Json(name = "appliedFilters") val appliedFilters: List<AppliedFilter>,
    @Json(name = "icon") val icon: String,
    @Json(name = "title") val title: String,
)

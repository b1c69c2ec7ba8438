/*
 * Holds a list of applied filters, an icon and a title, all non-null, each mapped by Moshi from
 * the same-named JSON key.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageCarousel(

    @Json(name="appliedFilters")
    val appliedFilters: List<AppliedFilter>,

    @Json(name="icon")
    val icon: String,

    @Json(name="title")
    val title: String
)

/*
 * Moshi model pairing a list of category links with one style; both keys are required and must not
 * be null.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageHorizontalCategories(
    @Json(name = "categoriesLinks")
    val categoriesLinks: List<CategoriesLink>,
    @Json(name = "categoriesStyle")
    val categoriesStyle: CategoriesStyle,
)

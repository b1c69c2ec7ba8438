/*
 * Moshi model that pairs a required, non-null list of category links with a required, non-null
 * style.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubPageHorizontalCategories(
  @Json(name = "categoriesLinks")
  val categoriesLinks: List<CategoriesLink>,
  @Json(name = "categoriesStyle")
  val categoriesStyle: CategoriesStyle
)

/*
 * Moshi model for a product vignettes block. appliedFilters, iconUrl, subtitle and title must be
 * non-null, while hiddenFilters, lockedFilters and preSelectedFilters are nullable strings.
 */
package com.norvino.beneficiary.firebase.storage.model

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

/*
 * Serializable page of location suggestions; the paging data and the item list are both required.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class SuggestionsLocations(
  public val paging: Pagination,
  public val `data`: List<SuggestionsLocationsItem>,
)

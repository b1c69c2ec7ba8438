/*
 * Serializable pair of optional product and location suggestion lists; an absent list deserializes
 * as null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class SuggestionsForProductsAndLocationsSuggestions(
  public val products: List<BuyerSuggestionsProductsItem>? = null,
  public val locations: List<BuyerSuggestionsLocationsItem>? = null,
)

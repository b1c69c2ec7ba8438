package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * The search suggestions answer: product and location suggestions together.
 */
@Serializable
public data class SuggestionsForProductsAndLocations(
  public val suggestions: SuggestionsForProductsAndLocationsSuggestions,
)

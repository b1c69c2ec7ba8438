/*
 * Serializable location suggestion; every field is required except description, which defaults to
 * null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class SuggestionsLocationsItem(
  public val name: String,
  public val qualifiedName: String,
  public val location: SuggestionsLocationsItemLocation,
  public val radius: Float,
  public val description: String? = null,
)

/*
 * Models one location suggestion for kotlinx serialization: a label, the kind of location, how it
 * is searched, and optional filters that map a name to a list of values, defaulting to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BuyerSuggestionsLocationsItem(
  public val label: String,
  public val type: Type,
  public val searchCriteria: SearchCriteria,
  public val filters: Map<String, List<String>>? = null,
) {
  /**
   * In both enums, each constant's SerialName and its value hold the same string.
   */
  @Serializable
  public enum class Type(
    public val `value`: String,
  ) {
    @SerialName("city")
    CITY("city"),
    @SerialName("region")
    REGION("region"),
    /**
     * The wire form is "sub_region", with an underscore.
     */
    @SerialName("sub_region")
    SUB_REGION("sub_region"),
  }

  @Serializable
  public enum class SearchCriteria(
    public val `value`: String,
  ) {
    @SerialName("filter")
    FILTER("filter"),
    @SerialName("text")
    TEXT("text"),
  }
}

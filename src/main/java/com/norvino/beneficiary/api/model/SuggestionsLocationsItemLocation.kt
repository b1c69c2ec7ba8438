/*
 * Serializable coordinate pair holding latitude and longitude as single-precision Float values.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionsLocationsItemLocation(
    val lat: Float,
    val lon: Float,
)

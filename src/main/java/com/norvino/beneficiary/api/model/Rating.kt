/*
 * Serializable model pairing a float star summary with a text label under matching JSON keys.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Rating(
    @SerialName("starSummary")
    val starSummary: Float,
    @SerialName("label")
    val label: String
)

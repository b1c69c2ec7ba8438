/*
 * Pairs a Float starSummary with a label string; both are required.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Rating(
    val starSummary: Float,
    val label: String
)

/*
 * Serializable wrapper whose data field carries a list of Rating values.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityRatings(
    val data: List<Rating>,
)

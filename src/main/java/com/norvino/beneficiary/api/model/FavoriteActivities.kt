/*
 * Holds one required id string; decoding JSON without an id key fails.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class FavoriteActivities (
    /* id of the favorite */
    @SerialName(value = "id")
    val id: kotlin.String
)

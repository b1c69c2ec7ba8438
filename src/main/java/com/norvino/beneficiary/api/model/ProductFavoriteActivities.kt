/*
 * Serializable envelope that carries FavoriteActivities entries under a required data field.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductFavoriteActivities(
    val data: List<FavoriteActivities>
)

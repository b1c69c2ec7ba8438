/*
 * Serializable envelope of ActivityDetails entries; paging falls back to null when the input omits
 * it.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductFavoriteActivitiesDetailed(
    val data: List<ActivityDetails>,
    val paging: Pagination? = null
)

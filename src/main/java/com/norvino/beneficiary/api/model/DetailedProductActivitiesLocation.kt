/*
 * Pairs a page's paging data with the activities it holds, serialized by kotlinx.serialization.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DetailedProductActivitiesLocation(
    val paging: Pagination,
    val data: List<ActivityWithLocation>,
)

/*
 * Serializable page of activity locations, with paging details carried beside the list.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductActivitiesLocation(
    val paging: Pagination,
    val data: List<ActivityLocation>
)

/*
 * Serializable page of activity list items, with paging details carried alongside the list.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductActivities(
    val paging: Pagination,
    val data: List<ActivityListItem>
)

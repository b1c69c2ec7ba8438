/*
 * Carries one page of ActivityWithLocation entries together with the Pagination describing that
 * page.
 */
package com.norvino.smartboxbeneficiary.api.model

data class DetailedProductActivitiesLocation (
    val paging: Pagination,
    val data: Array<ActivityWithLocation>
)

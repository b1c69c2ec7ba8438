/*
 * Holds one page of activity list items together with its pagination data.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ProductActivities(

    val paging: Pagination,
    val data: Array<ActivityListItem>,
)

/*
 * Carries one page of activity reviews together with its paging data.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityReviews( val paging: Pagination,
                           val data: Array<Review>)

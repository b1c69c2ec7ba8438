/*
 * Serializable page of Review values paired with its Pagination details.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityReviews(
    val paging: Pagination,
    val data: List<Review>
)

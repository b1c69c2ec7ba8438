/*
 * Holds the sort order and paging counters used to page through reviews.
 */
package activity.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityReviewsPagination")
data class ActivityReviewsPagination(
    val sort: ReviewSortType = ReviewSortType.MostRecentSortType,
    val pageSize: Int = 0,
    val currentCount: Int = 0,
    val totalCount: Int = 0,
)

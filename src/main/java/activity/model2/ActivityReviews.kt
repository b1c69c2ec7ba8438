/*
 * Pairs a list of activity reviews with the pagination state that describes it, serializable under
 * a fixed name.
 */
package activity.model2

import app.place.ActivityReview
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityReviews")
data class ActivityReviews(
    val localPagination: ActivityReviewsPagination,
    val reviews: List<ActivityReview>,
)

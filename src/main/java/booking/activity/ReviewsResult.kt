/*
 * Fetches an activity's most recent reviews from the product API, starting at offset zero and
 * capped at the repository's page size. It wraps the outcome in a ResultState, and any Exception
 * becomes ResultState.Error.
 */
package booking.activity

import activity.model.Activity2
import activity.model2.ReviewSortType
import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.api.model.ActivityReviews

class ReviewsResult(
    private val repository: BookingActivitiesRepositoryImpl,
    private val detailed: Activity2.DetailedActivity,
    private val fallbackId: String,
) {
    suspend operator fun invoke(): ResultState<ActivityReviews> =
        try {
            // Uses the same id fallbacks as the details call: fallbackId for a null thematicPim
            // and the activity id for a null sku.
            val reviews = repository.productApi.getReviews(
                region = detailed.thematicPim ?: fallbackId,
                productId = detailed.sku ?: detailed.id,
                product = null,
                language = 0,
                order = ReviewSortType.MostRecentSortType.value2,
                offset = 0,
                limit = repository.pageSizeValue,
            )
            ResultState.Success(reviews)
        } catch (exception: Exception) {
            ResultState.Error(reason = exception.toDomainError())
        }
}

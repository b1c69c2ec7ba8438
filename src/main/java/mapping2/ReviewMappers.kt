/*
 * Turns an API review page into the app's reviews model, pairing the mapped review list with
 * pagination metadata.
 */
package mapping2

import activity.model2.ActivityReviewsPagination
import activity.model2.ActivityReviews as ActivityReviews2
import activity.model2.ReviewSortType
import app.place.ActivityReview
import com.norvino.beneficiary.api.model.ActivityReviews
import app.util.orFalse

fun ActivityReviews.toReviews(): ActivityReviews2 {
    // Sort is always most recent, and page size and current count both equal the number of reviews
    // received, so 10 reviews give pageSize 10 and currentCount 10, while totalCount comes from
    // paging.
    val pagination = ActivityReviewsPagination(
        sort = ReviewSortType.MostRecentSortType,
        pageSize = data.size,
        currentCount = data.size,
        totalCount = paging.totalCount
    )
    val reviews = data.map {
        ActivityReview(
            rating = it.rating.toFloat(),
            date = it.date,
            author = it.author,
            comment = it.comment,
            recommended = it.recommended.orFalse()
        )
    }
    return ActivityReviews2(
        localPagination = pagination,
        reviews = reviews
    )
}

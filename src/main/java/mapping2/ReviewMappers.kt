package mapping2

import activity.model2.ActivityReviewsPagination
import activity.model2.ActivityReviews2
import activity.model2.ReviewSortType
import app.place.ActivityReview
import com.norvino.beneficiary.api.model.ActivityReviews
import com.norvino.beneficiary.core.utils.orFalse

fun ActivityReviews.toReviews(): ActivityReviews2 {
    val pagination = ActivityReviewsPagination(
        sortType = ReviewSortType.MostRecentSortType,
        pageSize = data.size,
        pageNumber = data.size,
        totalCount = paging.totalCount
    )
    val reviews = data.map {
        ActivityReview(
            rating = it.rating.toFloat(),
            date = it.date,
            authorName = it.author,
            text = it.comment,
            recommended = it.recommended.orFalse()
        )
    }
    return ActivityReviews2(
        pagination = pagination,
        reviews = reviews
    )
}

/*
 * Holds the review list state for an activity as one immutable value. A new instance starts with
 * both loading flags on, no content and the most relevant sort. Updates make copies with changed
 * fields.
 */
package activity.reviews

import activity.model2.ReviewSortType
import app.place.ActivityRating
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import review.Review2 as Review

/**
 * rating and reviewCount stay null until known, and sortTypes lists every type from
 * ReviewSortType.getAllSortTypes().
 */
data class ActivityReviewsListState(
    val isLoading: Boolean = true,
    val isLoadingReviews: Boolean = true,
    val title: String = "",
    val rating: Float? = null,
    val reviewCount: Int? = null,
    val ratings: ImmutableList<ImmutableList<ActivityRating>> = persistentListOf(),
    val sort: ReviewSortType = ReviewSortType.MostRelevantSortType,
    val sortTypes: ImmutableList<ReviewSortType> = ReviewSortType.getAllSortTypes().toImmutableList(),
    val showSortTypesBottomSheet: Boolean = false,
    val reviews: ImmutableList<Review> = persistentListOf(),
    val hasError: Boolean = false
)

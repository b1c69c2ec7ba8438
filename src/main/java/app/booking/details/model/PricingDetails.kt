package app.booking.details.model

import app.place.Price2
import kotlinx.collections.immutable.ImmutableList
import review.Review2

/**
 * Rating, review and partner pricing block of the booking details.
 */
data class PricingDetails(
    val rating: Float?,
    val reviewsCount: Int?,
    val localReviewsCount: Int?,
    val localReviews: ImmutableList<Review2>?,
    val partnerDescription: String?,
    val averageDailyRate: Price2?
)

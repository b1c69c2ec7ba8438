/*
 * Holds one image string per half-star rating step and maps a numeric rating onto the matching
 * image.
 */
package app.cms.config

data class TripadvisorImages (
    val tripAdvisorRatingHalf: String,
    val tripAdvisorRating1: String,
    val tripAdvisorRating1AndHalf: String,
    val tripAdvisorRating2: String,
    val tripAdvisorRating2AndHalf: String,
    val tripAdvisorRating3: String,
    val tripAdvisorRating3AndHalf: String,
    val tripAdvisorRating4: String,
    val tripAdvisorRating4AndHalf: String,
    val tripAdvisorRating5: String
) {
    /**
     * Each branch is a half-open range of width 0.5, so a rating of 3.7 falls in [3.5, 4) and
     * returns tripAdvisorRating3AndHalf.
     */
    fun getRatingImage(rating: Float?) = when {
        rating == null -> null
        rating >= 0.5f && rating < 1f -> this.tripAdvisorRatingHalf
        rating >= 1f && rating < 1.5f -> this.tripAdvisorRating1
        rating >= 1.5f && rating < 2f -> this.tripAdvisorRating1AndHalf
        rating >= 2f && rating < 2.5f -> this.tripAdvisorRating2
        rating >= 2.5f && rating < 3f -> this.tripAdvisorRating2AndHalf
        rating >= 3f && rating < 3.5f -> this.tripAdvisorRating3
        rating >= 3.5f && rating < 4f -> this.tripAdvisorRating3AndHalf
        rating >= 4f && rating < 4.5f -> this.tripAdvisorRating4
        rating >= 4.5f && rating < 5f -> this.tripAdvisorRating4AndHalf
        // Only exactly 5 maps to the top image; values below 0.5, above 5, or NaN fall to else and
        // yield null.
        rating == 5f -> this.tripAdvisorRating5
        else -> null
    }
}

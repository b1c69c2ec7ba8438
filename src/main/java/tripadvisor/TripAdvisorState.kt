/*
 * Holds the image URL and builds a label from the formatted review count, one space, then the
 * caller's word.
 */
package tripadvisor

import review.CompactNumberFormatter

class TripAdvisorState(
    val url: String,
    private val reviewCount: Int,
    private val formatter: CompactNumberFormatter
) {
    fun formatReviewLabel(formattedReviewString: String): String {
        val reviewCount = formatter.formatReviews(reviewCount)
        return "$reviewCount $formattedReviewString"
    }
}

/*
 * Turns a rating and an optional review count into display strings, using CompactNumberFormatter
 * for the count.
 */
package ratingsummary

import app.util.truncateToTenths
import review.CompactNumberFormatter
import java.math.BigDecimal

class RatingSummary internal constructor(
    rating: Float,
    val reviewCount: Int?,
    private val formatterHelper: CompactNumberFormatter
) {
    /**
     * The rating is halved, so 9.0 gives 4.5. Going through toString keeps the float's printed
     * digits. Halving always terminates, so divide cannot throw here.
     */
    val ratingText = BigDecimal(rating.toString())
        .divide(BigDecimal(2.0))
        .truncateToTenths()
        .toString()

    val reviewCountText = reviewCount.toString()

    /**
     * The count in compact form (e.g. 1.2K); empty with no count.
     */
    val formattedReviewCount: String
        get() = reviewCount?.let { formatterHelper.formatReviews(it) } ?: ""

    /**
     * For example, brand "X" and message "reviews" give "<formatted count> X reviews". A null
     * brand drops both the brand and its space.
     */
    fun buildReviewLabel(message: String, brand: String?): String =
        if (reviewCount == null) {
            ""
        } else {
            "${formatterHelper.formatReviews(reviewCount)} ${brand?.let { "$it " } ?: ""}$message"
        }
}

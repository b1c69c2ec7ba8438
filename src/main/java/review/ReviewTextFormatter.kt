/*
 * Builds review and rating labels from a count. The count is printed in full or compact form and
 * followed by a singular or plural review word, optionally prefixed by a brand name.
 */
package review

import android.content.Context
import app.resources2.StringIds

internal class ReviewTextFormatter(
    private val localizedContext: () -> Context,
    private val reviewFormatterHelper: CompactNumberFormatter,
) {

    /**
     * Counts above one take the plural, lowercased word; zero, one and negatives take the
     * singular.
     */
    private fun reviewLabel(
        reviews: Int,
        showBrand: Boolean,
    ): String =
        if (reviews > 1) pluralLabel(brandPrefix(showBrand)) else singularLabel(brandPrefix(showBrand))

    private fun brandPrefix(showBrand: Boolean) =
        if (showBrand) "Bongo " else ""

    private fun singularLabel(brand: String) =
        "$brand${localizedContext().getString(StringIds.review_android)}"

    private fun pluralLabel(brand: String) =
        "$brand${localizedContext().getString(StringIds.reviews_android).lowercase()}"

    /**
     * Halves a score, so 9.0 gives 4.5 stars.
     */
    fun fromRatingToStars(rating: Float): Float =
        (rating / 2.0f)

    fun ratingsLabel() =
        "Bongo ${localizedContext().getString(StringIds.ratings)}"

    /**
     * Uses the formatter's grouping pattern, so 12345 prints as 12,345 in a locale with comma
     * grouping.
     */
    fun formatReviewCount(reviews: Int, showBrand: Boolean) =
        "${formatFullNumberReviews(reviews)} ${reviewLabel(reviews, showBrand)}"

    fun formatCompactReviewCount(reviews: Int, showBrand: Boolean) =
        "${formatCompactReviews(reviews)} ${reviewLabel(reviews, showBrand)}"

    private fun formatCompactReviews(reviews: Int): String =
        reviewFormatterHelper.formatReviews(reviews)

    private fun formatFullNumberReviews(reviews: Int): String =
        reviewFormatterHelper.decimalFormat.format(reviews)
}

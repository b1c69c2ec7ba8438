/*
 * Carries one review's rating, text, date and reviewer as plain values.
 */
package zl

data class ReviewItem(
    val rating: Float,
    val reviewText: String,
    val date: String,
    val reviewer: String
)

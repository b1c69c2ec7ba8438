/*
 * For example, a url of only spaces is not valid, because isNotBlank ignores whitespace.
 */
package data.rating

/**
 * A TripAdvisor rating: the url of its rating image and the number of reviews behind it. It is
 * valid, and so worth showing, only when there is an image and at least one review.
 */
data class TripAdvisorRating(
    val url: String,
    val reviewCount: Int,
) {
    val valid: Boolean
        get() = url.isNotBlank() && reviewCount > 0
}

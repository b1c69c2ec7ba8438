/*
 * For example, 4.5 with zero reviews, or 0 with twelve reviews, is not valid.
 */
package data.rating

/**
 * The brand's own rating of an activity and the number of reviews behind it. It is valid, and so
 * worth showing, only when there is at least one review and a positive value.
 */
data class BrandRating(
    val value: Float,
    val reviewCount: Int,
) {
    val valid: Boolean
        get() = reviewCount > 0 && value > 0f
}

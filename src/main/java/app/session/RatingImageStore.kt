/*
 * Suspending, so callers need a coroutine. One call returns all three image URLs together.
 */
package app.session

/**
 * Source of the rating image URLs (implemented by app.ratings.RatingImageProvider).
 */
interface RatingImageStore {
    suspend fun getRatingImages(): RatingImages
}

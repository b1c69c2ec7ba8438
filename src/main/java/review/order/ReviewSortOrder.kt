package review.order

/**
 * Sorting options for reviews.
 */
enum class ReviewSortOrder {
    /**
     * Sort reviews by relevance.
     */
    MOST_RELEVANT,

    /**
     * Sort reviews by date, most recent first.
     */
    MOST_RECENT,

    /**
     * Best reviews first.
     */
    BEST_REVIEWS
}

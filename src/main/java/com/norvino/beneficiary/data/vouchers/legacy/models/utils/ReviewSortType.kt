/*
 * Maps each review sort order to a snake_case parameter string and to an English label. The
 * exhaustive when expressions must both gain a branch for any new order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import review.order.ReviewSortOrder

fun ReviewSortOrder.getApiParam(): String = when (this) {
    ReviewSortOrder.MOST_RECENT -> "most_recent"
    ReviewSortOrder.BEST_REVIEWS -> "rating_desc"
    ReviewSortOrder.MOST_RELEVANT -> "most_relevant"
}

fun ReviewSortOrder.toCode(): String = when (this) {
    ReviewSortOrder.MOST_RECENT -> "Most recent"
    ReviewSortOrder.BEST_REVIEWS -> "Best reviews"
    ReviewSortOrder.MOST_RELEVANT -> "Most relevant"
}

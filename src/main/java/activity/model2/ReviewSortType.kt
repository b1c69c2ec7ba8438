/*
 * Defines the closed set of review sort orders, each carrying a fixed string value.
 */
package activity.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.ReviewSortType")
sealed class ReviewSortType(val value: String){

    object RatingDescSortType: ReviewSortType("rating_desc")
    object MostRecentSortType: ReviewSortType("most_recent")
    object MostRelevantSortType: ReviewSortType("most_relevant")

    companion object {

        /**
         * Returns all three orders with most relevant first, an order that differs from the
         * declaration order above.
         */
        fun getAllSortTypes() =
            listOf(
                MostRelevantSortType,
                MostRecentSortType,
                RatingDescSortType,
            )
    }
}

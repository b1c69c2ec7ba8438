/*
 * Models one entry in an activity list as a sealed family of three immutable data classes that
 * share the abstract properties declared here, so a `when` over a Listing can cover every variant
 * without an else branch. The variants differ in whether price may be null, and
 * tripAdvisorRatingUrl and price can only be read after narrowing to a subtype.
 */
package app.activitylist

import androidx.compose.runtime.Stable

/**
 * Model class for representing one activity in list
 */
@Stable
sealed class Listing {
    abstract val id: String
    abstract val sku: String?
    abstract val imageUrl: String
    abstract val title: String
    abstract val people: String
    abstract val location: String
    abstract val favoriteIconId : Int
    /**
     * Rating and its counts are nullable so a variant can omit them, and code reading them through
     * Listing must handle null.
     */
    abstract val rating: Float?
    abstract val ratingCount: Int?
    abstract val tripAdvisorIconUrl: String?
    abstract val tripAdvisorReviewCount: Int?
    abstract val isCustomerFavorite: Boolean
    abstract val isInstantlyBookable: Boolean

    /**
     * The only variant whose price may be null. As a data class, its equality and copy cover every
     * constructor field, price included, and it lists isInstantlyBookable before
     * isCustomerFavorite, so positional calls must follow that order.
     */
    @Stable
    data class Default(
        override val id: String,
        override val sku: String?,
        override val imageUrl: String,
        override val title: String,
        override val people: String,
        override val location: String,

        override val favoriteIconId : Int,

        /**optional fields*/
        override val rating: Float?,
        override val ratingCount: Int?,
        val tripAdvisorRatingUrl: String?,
        override val tripAdvisorIconUrl: String?,
        override val tripAdvisorReviewCount: Int?,
        override val isInstantlyBookable: Boolean,
        override val isCustomerFavorite: Boolean,
        val price: String?,
    ) : Listing()

    /**
     * Has the same fields as Default, but price is required, so the price is non-null after
     * narrowing.
     */
    @Stable
    data class ExtraNight(
        override val id: String,
        override val sku: String?,
        override val imageUrl: String,
        override val title: String,
        override val people: String,
        override val location: String,
        override val favoriteIconId : Int,
        /**optional fields*/
        override val rating: Float?,
        override val ratingCount: Int?,
        val tripAdvisorRatingUrl: String?,
        override val tripAdvisorIconUrl: String?,
        override val tripAdvisorReviewCount: Int?,
        override val isInstantlyBookable: Boolean,
        override val isCustomerFavorite: Boolean,
        val price: String,
    ) : Listing()

    /**
     * Has the same fields as ExtraNight, so only the class tells them apart, and a Plus never
     * equals an ExtraNight even when every field matches.
     */
    @Stable
    data class Plus(
        override val id: String,
        override val sku: String?,
        override val imageUrl: String,
        override val title: String,
        override val people: String,
        override val location: String,
        override val favoriteIconId : Int,
        /**optional fields*/
        override val rating: Float?,
        override val ratingCount: Int?,
        val tripAdvisorRatingUrl: String?,
        override val tripAdvisorIconUrl: String?,
        override val tripAdvisorReviewCount: Int?,
        override val isInstantlyBookable: Boolean,
        override val isCustomerFavorite: Boolean,
        val price: String,
    ) : Listing()
}

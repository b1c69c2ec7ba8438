package app.booking.filter

/**
 * Represents a rating filter option for booking activities.
 *
 * @property value The value associated with the rating filter option, or null when any rating is accepted.
 * @property iconUrl The URL of the icon representing the rating option. Default is an empty string.
 *
 * @see Any
 * @see FiveRating
 * @see FourRating
 * @see ThreeRating
 */
sealed class BookingActivityRatingFilterOption(
    val value: String? = null,
    open val iconUrl: String = ""
) {
    abstract fun isSelected(): Boolean

    /**
     * Any takes the base defaults: a null value and an empty iconUrl.
     */
    data class Any(private val isSelected: Boolean) : BookingActivityRatingFilterOption()
    {
        override fun isSelected(): Boolean = isSelected
    }

    data class FiveRating(
        private val isSelected: Boolean,
        override val iconUrl: String) : BookingActivityRatingFilterOption("5", iconUrl)
    {
        override fun isSelected(): Boolean = isSelected
    }

    /**
     * The value lists every accepted rating, so four stars also matches five, as "4,5".
     */
    data class FourRating(
        private val isSelected: Boolean,
        override val iconUrl: String,
        ) : BookingActivityRatingFilterOption("4,5", iconUrl)
    {
        override fun isSelected(): Boolean = isSelected
    }

    /**
     * Three stars covers ratings three to five, as "3,4,5".
     */
    data class ThreeRating(
        private val isSelected: Boolean,
        override val iconUrl: String) : BookingActivityRatingFilterOption("3,4,5", iconUrl)
    {
        override fun isSelected(): Boolean = isSelected
    }

    companion object {
        /**
         * A null selection selects Any; the other values must match the comma-joined strings
         * exactly, so "5,4" selects nothing.
         */
        fun buildOptions(
            selectedOption: String?,
            fiveRatingIcon: String,
            fourRatingIcon: String,
            threeRatingIcon: String
        ): List<BookingActivityRatingFilterOption> = listOf(
            Any(selectedOption == null),
            FiveRating(selectedOption == "5", fiveRatingIcon),
            FourRating(selectedOption == "4,5", fourRatingIcon),
            ThreeRating(selectedOption == "3,4,5", threeRatingIcon),
        )
    }
}

package app.booking.filter

import kotlinx.serialization.Serializable

/**
 * Represents a filter option for sorting booking activities.
 *
 * @property value The string value associated with this filter option.
 */
@Serializable
sealed class BookingActivitySortFilterOption(val value: String) {

    @Serializable
    data class Position(private val isSelected: Boolean) : BookingActivitySortFilterOption("position") {
        override fun isSelected(): Boolean = isSelected
    }

    @Serializable
    data class RatingDesc(private val isSelected: Boolean) : BookingActivitySortFilterOption("rating_desc") {
        override fun isSelected(): Boolean = isSelected
    }

    abstract fun isSelected(): Boolean

    companion object {
        /**
         * Exactly one option is selected when the string matches "rating_desc" or "position"; any
         * other string, including an empty one, leaves both unselected. Position, the booking's
         * default, is always listed first: the filters take the first option as the default.
         */
        fun createOptions(selectedOption: String): List<BookingActivitySortFilterOption> = listOf(
            Position(selectedOption == "position"),
            RatingDesc(selectedOption == "rating_desc")
        )
    }
}

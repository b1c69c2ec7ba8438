/*
 * One choice inside a filter: a count, a display label, a value, and selected and enabled flags
 * that default to false.
 */
package app.booking.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.filters.BookingActivityFilterOption")
data class BookingActivityFilterOption(
    val count: Int,
    val label: String,
    val value: String,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = false
)

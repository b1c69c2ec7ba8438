/*
 * Serializable model of one filter option with a count, label and value; both flags default to
 * false when they are absent from the input.
 */
package booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.data.booking.activity.model.BookingActivityFilterOptionEntity")
data class BookingActivityFilterOptionEntity(
    val count: Int,
    val label: String,
    val value: String,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = false,
)

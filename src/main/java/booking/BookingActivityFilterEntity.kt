/*
 * Serializable model of one booking activity filter: a name and label, plus its options in a map
 * with string keys.
 */
package booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.data.booking.activity.model.BookingActivityFilterEntity")
data class BookingActivityFilterEntity(
    val name: String,
    val label: String,
    val options: Map<String, BookingActivityFilterOptionEntity>,
)

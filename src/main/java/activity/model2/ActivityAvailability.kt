/*
 * Serializable availability record for one activity, holding its per-date items, an
 * instant-booking flag and a minimum duration.
 */
package activity.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityAvailability")
data class ActivityAvailability(
    val id: String,
    val items: List<ActivityAvailabilityItem>,
    val isInstantBooking: Boolean,
    val minDuration: Int,
)

/*
 * Describes one date's availability for an activity, with a price and two nullable statuses from a
 * sealed set of three objects. isBookable checks only status and ignores selectableStatus, while
 * fromValue maps the lowercase strings that each status carries as its name back to the matching
 * object.
 */
package activity.model2

import app.place.Price2
import org.threeten.bp.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityAvailabilityItem")
data class ActivityAvailabilityItem(
    @Contextual
    val date: LocalDate,
    val status: Status?,
    val price: Price2,
    val selectableStatus: Status?,
) {
    /**
     * A null or Unavailable status makes the item not bookable, while Provisional counts as
     * bookable.
     */
    fun isBookable() = status == Status.Available || status == Status.Provisional

    @Serializable
    @SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityAvailabilityItem.Status")
    sealed class Status(val name: String) {
        @Serializable
        @SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityAvailabilityItem.Status.Available")
        object Available : Status("available")
        @Serializable
        @SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityAvailabilityItem.Status.Provisional")
        object Provisional : Status("provisional")
        @Serializable
        @SerialName("com.norvino.beneficiary.domain.booking.activity.model.ActivityAvailabilityItem.Status.Unavailable")
        object Unavailable : Status("unavailable")

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Available", null or any unknown text
             * yields null rather than a status.
             */
            fun fromValue(value: String?): Status? {
                return when (value) {
                    "unavailable" -> Unavailable
                    "available" -> Available
                    "provisional" -> Provisional
                    else -> null
                }
            }
        }
    }
}

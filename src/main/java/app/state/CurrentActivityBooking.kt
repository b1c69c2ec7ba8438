/*
 * Groups the details of one activity booking: activity id, selected and check-out dates,
 * availability items, duration and price, all nullable.
 */
package app.state

import activity.model2.ActivityAvailabilityItem
import app.place.Price2 as Price
import org.threeten.bp.LocalDate

data class CurrentActivityBooking(
  val activityId: String?,
  val selectedDate: LocalDate?,
  val checkOutDate: LocalDate?,
  val bookingAvailability: List<ActivityAvailabilityItem>?,
  val bookingDuration: Int?,
  val activityPrice: Price?
)

/*
 * Converts API availability data into app models: each Availability becomes an
 * ActivityAvailabilityItem with both statuses parsed by Status.fromValue and price mapped by
 * toPrice.
 */
package mapping2

import activity.model2.ActivityAvailability
import activity.model2.ActivityAvailabilityItem
import activity.model2.ActivityAvailabilityItem.Status as Status2
import app.mapper.toPrice
import com.norvino.beneficiary.api.model.Availability
import com.norvino.beneficiary.api.model.BookingAvailability

fun List<Availability>.toAvailabilities() =
    map {
        ActivityAvailabilityItem(
            date = it.date,
            status = Status2.fromValue(it.status),
            price = it.price.toPrice(),
            selectableStatus = Status2.fromValue(it.selectableStatus)
        )
    }

/**
 * Wraps the converted items with the experience id, the instant-booking flag and the minimum
 * booking duration.
 */
fun BookingAvailability.toBookingAvailability() = ActivityAvailability(
    id = experience.id,
    items = availabilities.toAvailabilities(),
    isInstantBooking = instantBooking,
    minDuration = minimumBookingDuration
)

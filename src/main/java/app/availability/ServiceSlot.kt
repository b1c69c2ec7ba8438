/*
 * Each constant keeps the DateAvailability status of the same name in availabilityLevel, which
 * links this screen status to the domain one; nothing else is stored.
 */
package app.availability

import com.norvino.beneficiary.domain.legacy.model.DateAvailability

/**
 * Booking status of the selected dates, worked out from the availability of each date: any
 * unavailable date makes the range Unavailable, else any provisional date makes it Provisional,
 * else it is Available.
 */
enum class ServiceSlot(val availabilityLevel: DateAvailability.AvailabilityStatus) {
    Available(DateAvailability.AvailabilityStatus.AVAILABLE),
    Provisional(DateAvailability.AvailabilityStatus.PROVISIONAL),
    Unavailable(DateAvailability.AvailabilityStatus.UNAVAILABLE)
}

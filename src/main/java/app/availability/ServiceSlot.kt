package app.availability

/**
 * Booking status of the selected dates, worked out from the availability of each date: any
 * unavailable date makes the range Unavailable, else any provisional date makes it Provisional,
 * else it is Available.
 */
enum class ServiceSlot {
    Available,
    Provisional,
    Unavailable
}

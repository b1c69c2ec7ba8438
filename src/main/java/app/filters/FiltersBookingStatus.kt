package app.filters

/**
 * Booking status options for the filters; only these two objects exist.
 */
internal sealed class FiltersBookingStatus
{
  internal object Active : FiltersBookingStatus()

  internal object Inactive : FiltersBookingStatus()
}

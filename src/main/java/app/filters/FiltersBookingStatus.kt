/*
 * Sealed two-value status, so a `when` over it needs only Active and Inactive.
 */
package app.filters

sealed class FiltersBookingStatus
{
  object Active : FiltersBookingStatus()

  object Inactive : FiltersBookingStatus()
}

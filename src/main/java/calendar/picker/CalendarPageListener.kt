/*
 * Adds a callback for a chosen month page position to the range callbacks.
 */
package calendar.picker

interface CalendarPageListener: CalendarListener {
  fun onMonthSelected(position: Int)
}

/*
 * Declares a sealed selection type whose only shown case is None.
 */
package calendar.state

sealed class CalendarSelection {
    object None : CalendarSelection()
}

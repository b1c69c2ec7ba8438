/*
 * Callbacks for a chosen range, a chosen start date, or cancelling.
 */
package calendar.picker

import org.threeten.bp.LocalDate

interface CalendarListener {
  fun onRangeSelected(startDate: LocalDate, endDate: LocalDate)
  fun onStartDateSelected(date: LocalDate)
  fun onCancel()
}

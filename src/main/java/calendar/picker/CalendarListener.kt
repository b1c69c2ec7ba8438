package calendar.picker

import ye0.e_2

/**
 * Callbacks for the start of a selection, a completed range and a cancel.
 */
interface CalendarListener {
  fun onRangeSelected(startDate: e_2, endDate: e_2)
  fun onStartDateSelected(date: e_2)
  fun onCancel()
}

/*
 * Computes the day cells of one calendar month for a date range picker. calculateCalendarDays
 * walks every day of the month, asks resolveDayState whether the day can be picked and which price
 * it shows, then sets the selection type from the given pairs. findNextUnavailableDate supplies
 * the reach limit used while only a check-in is chosen, so it is worked out from that check-in
 * before the months are built.
 */
package calendar

import app.place.Price2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.threeten.bp.LocalDate

/**
 * One day cell of a [CalendarMonth]: its day of month, whether it can be picked, its role in the
 * current selection (null when it has none) and its price from the availability data.
 */
data class CalendarDay(
    val day: Int,
    val isAvailable: Boolean,
    val type: CalendarSelectionType? = null,
    val price: Price2? = null,
) {
    companion object {

        /**
         * The first date after [start] that has no bookable availability entry. Nights can run up
         * to this date (it may still be the check-out day) but not past it. Without availability
         * data (a calendar that shows no prices) there is no such limit: null.
         */
        fun findNextUnavailableDate(start: LocalDate, availability: List<CalendarItem>): LocalDate? {
            if (availability.isEmpty()) return null
            var date = start.plusDays(1)
            // Checks the whole list for each day. Example: start on the 10th, with the 11th and
            // 12th bookable and no bookable entry for the 13th, returns the 13th.
            while (availability.any { it.date == date && it.isBookable }) {
                date = date.plusDays(1)
            }
            return date
        }

        /**
         * Builds the cells of one month, day 1 first, so the list size equals the month length.
         * Each cell gets its selection type from [selectionTypes]; the selected end day is the
         * check-out and is resolved as such.
         */
        fun calculateCalendarDays(
            year: Int,
            month: Int,
            minEndDate: LocalDate?,
            nextUnavailableDate: LocalDate?,
            isOpen: Boolean?,
            selectionTypes: List<Pair<LocalDate, CalendarSelectionType>>,
            availability: ImmutableList<CalendarItem>,
        ): ImmutableList<CalendarDay> {
            val firstDay = LocalDate.of(year, month, 1)
            // The end date is the first pair marked SELECTED_END or SELECTED_END_INVALID; it is
            // null when no end is chosen.
            val lastDate = selectionTypes.firstOrNull {
                it.second == CalendarSelectionType.SELECTED_END || it.second == CalendarSelectionType.SELECTED_END_INVALID
            }?.first
            return (1..firstDay.lengthOfMonth()).map { day ->
                val date = firstDay.withDayOfMonth(day)
                // resolveDayState always leaves type null, so the copy sets it; a date with no
                // matching pair keeps null.
                resolveDayState(date, availability, minEndDate, lastDate, isOpen, nextUnavailableDate)
                    .copy(type = selectionTypes.firstOrNull { it.first == date }?.second)
            }.toImmutableList()
        }

        /**
         * A day is available when it is not in the past and is bookable; without availability
         * data every day from today on is bookable. The check-out day (the
         * selected end, or the earliest end of an open selection) only ends the stay, so it does not
         * need to be bookable itself. While only a check-in is picked, days after the next
         * unavailable date cannot be reached and are unavailable.
         */
        fun resolveDayState(
            date: LocalDate,
            availability: List<CalendarItem>,
            minEndDate: LocalDate?,
            lastDate: LocalDate?,
            isOpen: Boolean?,
            nextUnavailableDate: LocalDate?,
        ): CalendarDay {
            val item = availability.firstOrNull { it.date == date }
            // A null isOpen is treated the same as false.
            val isOpenSelection = isOpen == true
            // Example: open selection with minEndDate on the 12th and nextUnavailableDate on the
            // 14th, so both days count as check-out days even when they are not bookable.
            val isCheckOutDay = date == lastDate || (isOpenSelection && (date == minEndDate || date == nextUnavailableDate))
            // With nextUnavailableDate on the 14th, the 15th onward are out of reach, but only
            // while the selection is open.
            val isBeyondReach = isOpenSelection && nextUnavailableDate != null && date.isAfter(nextUnavailableDate)
            // A past day is never available, whatever the other checks give; today is taken from
            // LocalDate.now() in the device's default time zone.
            val isAvailable = !date.isBefore(LocalDate.now()) && !isBeyondReach &&
                (availability.isEmpty() || isCheckOutDay || item?.isBookable == true)
            return CalendarDay(
                day = date.dayOfMonth,
                isAvailable = isAvailable,
                price = item?.price,
            )
        }
    }
}

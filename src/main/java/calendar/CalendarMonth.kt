/*
 * Builds the months shown for a date range, each with its days marked for availability and for the
 * current selection. The earliest allowed end and the next unavailable date are worked out once
 * from the selection. Then each year and month of the range gets its own slice of availability,
 * which is passed with the selection marks to CalendarDay.calculateCalendarDays. The private
 * helpers decide whether the selection is still a lone check-in and whether every night it covers
 * is available, and that choice picks valid or invalid marks.
 */
package calendar

import app.place.DateRange
import app.util.orDefault
import com.norvino.beneficiary.core.utils.orZero
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.threeten.bp.LocalDate

data class CalendarMonth(
    val year: Int,
    val month: Int,
    val days: ImmutableList<CalendarDay>,
) {
    companion object MonthBuilder {

        fun buildMonths(
            range: DateRange,
            selectedRange: DateRange?,
            includedNights: Int?,
            availability: ImmutableList<CalendarItem>
        ): ImmutableList<CalendarMonth> {
            val months = mutableListOf<CalendarMonth>()
            val startYear = range.start.year
            val endYear = range.end.year
            val startMonth = range.start.monthValue
            val endMonth = range.end.monthValue
            val yearsRange = startYear..endYear
            // Null with no selection; otherwise it is searched from the check-in over all
            // availability, not just one month.
            val nextUnavailableDate =
                selectedRange?.let { CalendarDay.findNextUnavailableDate(it.start, availability) }
            // Check-in plus the included nights, with null counting as zero through orZero; null
            // with no selection.
            val minEndDate = selectedRange?.start?.plusDays(includedNights.orZero.toLong())

            for (year in yearsRange) {
                // A range from November of one year to February of the next yields November and
                // December, then January and February; years in between get all twelve months.
                val monthsRange = when {
                    startYear == endYear -> startMonth..endMonth
                    year == startYear -> startMonth..12
                    year == endYear -> 1..endMonth
                    else -> 1..12
                }


                // These marks depend only on the selection, not on the year, so every month
                // receives the same list.
                val selectionTypes = when {
                    selectedRange != null -> CalendarSelectionType.getSelectionTypes(
                        dateRange = selectedRange,
                        includedNights = includedNights,
                        isSelectedRangeValid = allNightsAvailable(
                            dateRange = selectedRange,
                            availability = availability,
                            includedNights = includedNights,
                            nextUnavailableDate = nextUnavailableDate,
                            minEndDate = minEndDate,
                            lastDate = if (selectedRange.isMultiDay) selectedRange.end else null,
                        )
                    )
                    else -> emptyList()
                }

                for (month in monthsRange) {
                    val availabilityInMonth = availability.filter {
                        it.date.year == year && it.date.monthValue == month
                    }.toImmutableList()

                    // The open flag is null, not false, when nothing is selected.
                    val days = CalendarDay.calculateCalendarDays(
                        year,
                        month,
                        minEndDate,
                        nextUnavailableDate,
                        selectedRange?.let { isOpen(it, includedNights) },
                        selectionTypes,
                        availabilityInMonth,
                    )

                    months.add(
                        CalendarMonth(
                            year = year,
                            month = month,
                            days = days,
                        )
                    )
                }
            }

            return months.toImmutableList()
        }

        /**
         * True only when every night checked resolves as available under the same limits the
         * calendar uses; an empty night list gives true.
         */
        private fun allNightsAvailable(
            dateRange: DateRange,
            availability: ImmutableList<CalendarItem>,
            includedNights: Int?,
            nextUnavailableDate: LocalDate?,
            minEndDate: LocalDate?,
            lastDate: LocalDate?,
        ): Boolean {
            val nights = nightsOf(dateRange, includedNights)

            return nights.all {
                CalendarDay.resolveDayState(
                    it,
                    availability,
                    minEndDate,
                    lastDate,
                    isOpen(dateRange, includedNights),
                    nextUnavailableDate
                ).isAvailable
            }
        }

        /**
         * Only a check-in is picked so far: a one-day range, unless there are no nights to add (an
         * activity of no nights, whose one day is the whole selection).
         */
        private fun isOpen(dateRange: DateRange, includedNights: Int?) = dateRange.isSingleDay && includedNights != 0

        private fun toDateRange(start: LocalDate, includedNights: Int?): DateRange {
            val end = start.plusDays(includedNights?.toLong().orDefault(0L))
            return DateRange(start, end)
        }

        /**
         * For a lone check-in the predicted stay is checked, so two included nights give a range
         * ending two days later; otherwise the chosen range itself is checked.
         */
        private fun nightsOf(dateRange: DateRange, includedNights: Int?): List<LocalDate> {

            val selectedRange = if (isOpen(dateRange, includedNights)) {
                toDateRange(dateRange.start, includedNights)
            } else {
                dateRange
            }
            return selectedRange.dates
        }
    }
}

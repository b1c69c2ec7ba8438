/*
 * Names the mark each selected or predicted date gets in the calendar, each in a valid and an
 * invalid form, and builds the list of date-to-mark pairs for a selection. getSelectionTypes sends
 * a one-day selection to a builder that marks the check-in and predicts the included nights after
 * it. A longer selection goes to one that marks every date of the range as start, end, included or
 * extra night. Throughout, the caller's validity flag chooses the invalid forms.
 */
package calendar

import android.util.Log
import app.place.DateRange
import app.util.orDefault
import app.util.takeIfTrue
import org.threeten.bp.LocalDate

enum class CalendarSelectionType {
    SELECTED_START,
    SELECTED_START_INVALID,
    SELECTED_EXTRA_NIGHT,
    SELECTED_EXTRA_NIGHT_INVALID,
    SELECTED_INCLUDED,
    SELECTED_INCLUDED_INVALID,
    SELECTED_END,
    SELECTED_END_INVALID,
    DAY_PREDICTED,
    DAY_PREDICTED_INVALID;

    companion object {
        private const val TAG = "CalendarSelectionType"

        fun getSelectionTypes(
            dateRange: DateRange,
            includedNights: Int?,
            isSelectedRangeValid: Boolean,
        ): List<Pair<LocalDate, CalendarSelectionType>> {
            return when {
                dateRange.isSingleDay -> getSelectionTypesForClosedDateRange(
                    dateRange,
                    includedNights,
                    isSelectedRangeValid,
                )

                else -> getSelectionTypesForOpenDateRange(
                    dateRange,
                    includedNights,
                    isSelectedRangeValid,
                )
            }
        }

        private fun getSelectionTypesForOpenDateRange(
            dateRange: DateRange,
            includedNights: Int?,
            isSelectedRangeValid: Boolean,
        ): List<Pair<LocalDate, CalendarSelectionType>> {
            // Fails with IllegalArgumentException on a one-day range; the message lambda, which
            // logs, runs only then.
            require(dateRange.isMultiDay) { Log.e(TAG, "dateRange cannot be open ") }

            val selectionTypes = mutableListOf<Pair<LocalDate, CalendarSelectionType>>()
            val start = dateRange.start
            val end = dateRange.end
            // Dates within the included nights counted from check-in: three included nights give
            // check-in to two days later. Zero gives an empty range, so every middle date becomes
            // an extra night; null leaves no date extra.
            val validNights = dateRange.start..dateRange.start.plusDays(
                includedNights?.toLong().orDefault(1L) - 1
            )

            dateRange.dates.onEach {
                // Start and end are checked first, so the last date is marked as the end even when
                // it lies past the included nights.
                val selectionType = when {
                    it == start -> isSelectedRangeValid.takeIfTrue(SELECTED_START)
                        .orDefault(SELECTED_START_INVALID)

                    it == end -> isSelectedRangeValid.takeIfTrue(SELECTED_END)
                        .orDefault(SELECTED_END_INVALID)

                    includedNights != null && !validNights.contains(it) -> isSelectedRangeValid.takeIfTrue(
                        SELECTED_EXTRA_NIGHT
                    ).orDefault(SELECTED_EXTRA_NIGHT_INVALID)

                    else -> isSelectedRangeValid.takeIfTrue(SELECTED_INCLUDED)
                        .orDefault(SELECTED_INCLUDED_INVALID)
                }

                selectionTypes.add(Pair(it, selectionType))
            }

            return selectionTypes
        }

        private fun getSelectionTypesForClosedDateRange(
            selectedRange: DateRange,
            includedNights: Int?,
            isSelectedRangeValid: Boolean,
        ): List<Pair<LocalDate, CalendarSelectionType>> {
            // Fails with IllegalArgumentException on a multi-day range.
            require(selectedRange.isSingleDay) {
                Log.e(TAG, "Called getSelectionTypesForClosedDateRange() on a closed date range")
            }
            val selectionTypes = mutableListOf<Pair<LocalDate, CalendarSelectionType>>()

            selectionTypes.add(
                Pair(
                    first = selectedRange.start,
                    second = when (isSelectedRangeValid) {
                        true -> SELECTED_START
                        false -> SELECTED_START_INVALID
                    }
                )
            )

            // Three included nights add the three days after check-in as predicted, four pairs in
            // all; null, zero or negative counts add none.
            includedNights?.let { nights ->
                repeat(nights) {
                    selectionTypes.add(
                        Pair(
                            first = selectedRange.start.plusDays(it + 1L),
                            second = when (isSelectedRangeValid) {
                                true -> DAY_PREDICTED
                                false -> DAY_PREDICTED_INVALID
                            },
                        )
                    )
                }
            }
            return selectionTypes
        }
    }
}

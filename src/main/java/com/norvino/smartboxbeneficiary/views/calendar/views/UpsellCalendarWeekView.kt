/*
 * Fills one Monday-to-Sunday row of seven day cells for a given month and selection. For each
 * weekday, setup finds the date within weekDate's week, blanks dates outside the month and works
 * out the date's place in the selected range. It passes both to the day cell, then runs the week
 * decorator. The listener and day decorator live on the day cells: the setters copy the value to
 * all seven cells, and the getters read it from Monday's cell.
 */
package com.norvino.smartboxbeneficiary.views.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarListener

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.temporal.ChronoUnit

class UpsellCalendarWeekView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    companion object

    interface WeekDecorator {
        fun decorate(weekDate: LocalDate, view: UpsellCalendarWeekView)
    }

    /**
     * Lazy so the lookup runs after init has inflated the layout. An eager list would search
     * before the cells exist.
     */
    private val dayViews: List<UpsellCalendarDayView> by lazy {
        listOf(
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_monday),
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_tuesday),
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_wednesday),
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_thursday),
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_friday),
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_saturday),
            findViewById<UpsellCalendarDayView>(ViewIds.calendar_sunday)
        )
    }

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.upsell_calendar_week, this, true)
    }

    fun setup(weekDate: LocalDate, month: Month, selectedStartDate: LocalDate?, selectedEndDate: LocalDate?, duration: Int?, included: Int, startAnimationTime: Long?) {
        fun updateDay(dayOfWeek: DayOfWeek, view: UpsellCalendarDayView) {
            // with(DayOfWeek) stays inside the Monday-based week that contains weekDate, so
            // weekDate can be any day of that week.
            val dayDate = weekDate.with(dayOfWeek)
            // Days that spill into a neighbouring month get a null date. The range below still
            // uses dayDate, so these days can still carry a selection position.
            val actualDate = if (dayDate.month == month) dayDate else null

            // Calculate if is day is selected
            var range: UpsellCalendarDayView.SelectionRangePosition? = null
            if (selectedStartDate != null) {
                // Example: a start on a Friday with duration 3 gives Friday 0, Saturday 1 and
                // Sunday 2. The next Monday is 3, which is outside 0 until 3, so it gets no range.
                // Days before the start give negative values and are skipped too.
                val rangeStart = ChronoUnit.DAYS.between(selectedStartDate, dayDate).toInt()
                // A null, zero or negative duration counts as one day, so only the start date is
                // marked.
                val rangeSize = (duration ?: 1).coerceAtLeast(1)
                if (rangeStart in 0 until rangeSize) {
                    range = UpsellCalendarDayView.SelectionRangePosition(rangeStart, rangeSize, included)
                }
            }
            view.setup(actualDate, range, startAnimationTime)
        }

        findViewById<LinearLayout>(ViewIds.calendar_week_layout).visibility = View.VISIBLE

        updateDay(DayOfWeek.MONDAY, findViewById(ViewIds.calendar_monday))
        updateDay(DayOfWeek.TUESDAY, findViewById(ViewIds.calendar_tuesday))
        updateDay(DayOfWeek.WEDNESDAY, findViewById(ViewIds.calendar_wednesday))
        updateDay(DayOfWeek.THURSDAY, findViewById(ViewIds.calendar_thursday))
        updateDay(DayOfWeek.FRIDAY, findViewById(ViewIds.calendar_friday))
        updateDay(DayOfWeek.SATURDAY, findViewById(ViewIds.calendar_saturday))
        updateDay(DayOfWeek.SUNDAY, findViewById(ViewIds.calendar_sunday))

        // Runs last, after all seven cells are set up.
        weekDecorator?.decorate(weekDate, this)
    }

    var listener: CalendarListener?
        get() = dayViews.firstOrNull()?.listener
        set(value) {
            dayViews.forEach { it.listener = value }
        }

    var dayDecorator: UpsellCalendarDayView.DayDecorator?
        get() = dayViews.firstOrNull()?.decorator
        set(value) {
            dayViews.forEach { it.decorator = value }
        }

    /**
     * Held on this view, not on the cells. When it is null, setup skips week decoration.
     */
    var weekDecorator: WeekDecorator? = null
}

/*
 * Shows one Monday-to-Sunday row of a month calendar as seven CalendarDayView cells from the
 * calendar_week layout. setupWeek first decides whether the row is shown. It then binds each cell
 * to that weekday's date in weekDate's week, blanking dates outside the given month and marking
 * dates in the selection range that starts at selectedDate. The day decorator and listener are
 * spread over all seven cells and read back from Monday's cell. weekDecorator is held here and
 * notified only after a visible row is bound.
 */
package com.norvino.smartboxbeneficiary.views.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.listeners.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.views.calendar.views.CalendarDayView.SelectionRangePosition
import org.threeten.bp.DayOfWeek
import org.threeten.bp.DayOfWeek.FRIDAY
import org.threeten.bp.DayOfWeek.MONDAY
import org.threeten.bp.DayOfWeek.SATURDAY
import org.threeten.bp.DayOfWeek.SUNDAY
import org.threeten.bp.DayOfWeek.THURSDAY
import org.threeten.bp.DayOfWeek.TUESDAY
import org.threeten.bp.DayOfWeek.WEDNESDAY
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.temporal.ChronoUnit.DAYS
import kotlin.math.max

class CalendarWeekView : LinearLayout {

    /**
     * Returns Monday's cell decorator, which matches the other cells only when it was set through
     * this property.
     */
    var dayDecorator: CalendarDayView.DayDecorator?
        get() = dayViews.firstOrNull()?.decorator
        set(decorator) {
            dayViews.forEach { it.decorator = decorator }
        }

    var listener: CalendarListener?
        get() = dayViews.firstOrNull()?.listener
        set(listener) {
            dayViews.forEach { it.listener = listener }
        }

    /**
     * Injected decorator reference.
     */
    var weekDecorator: WeekDecorator? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Looked up once on first use, after the constructor has inflated the layout. setupWeek does
     * not use this list and looks its cells up by id again.
     */
    private val dayViews by lazy {
        listOf(
            findViewById<CalendarDayView>(ViewIds.calendar_monday),
            findViewById<CalendarDayView>(ViewIds.calendar_tuesday),
            findViewById<CalendarDayView>(ViewIds.calendar_wednesday),
            findViewById<CalendarDayView>(ViewIds.calendar_thursday),
            findViewById<CalendarDayView>(ViewIds.calendar_friday),
            findViewById<CalendarDayView>(ViewIds.calendar_saturday),
            findViewById<CalendarDayView>(ViewIds.calendar_sunday)
        )
    }

    /**
     * Consumes a light visit of the [CalendarWeekView] view hierarchy.
     * The [WeekDecorator.onWeekBound] function is notified once a visible week has been bound.
     */
    interface WeekDecorator {

        /**
         * Called when the week of [originDate] has been bound to [view].
         */
        fun onWeekBound(originDate: LocalDate, view: CalendarWeekView)
    }

    /**
     * Default constructor
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
    }

    /**
     * Alternative constructor
     */
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    /**
     * Loads the [CalendarWeekView] view hierarchy.
     */
    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.calendar_week, this, true)
    }

    /**
     * A null selectedDate clears range marks. A null, zero or negative duration counts as a
     * one-day range.
     */
    fun setupWeek(weekDate: LocalDate, month: Month, selectedDate: LocalDate?, duration: Int?) {
        fun setupDay(dayOfWeek: DayOfWeek, dayView: CalendarDayView) {
            // with(dayOfWeek) stays within weekDate's Monday-to-Sunday week, so the result can
            // fall in the previous or next month.
            val date = weekDate.with(dayOfWeek)
            // Dates outside the month are passed as a null day, but the range position below is
            // still computed from the full date.
            val day = if (date.month == month) {
                date
            } else {
                null
            }

            val dayRangePosition: SelectionRangePosition? = if (selectedDate != null) {
                // Counts the days from the selected date to this cell; the count is negative
                // before the selected date.
                val position = DAYS.between(selectedDate, date).toInt()
                val rangeLength = max(1, duration ?: 1)
                // Keeps only 0 <= position < rangeLength. For example, with a Wednesday selection
                // and duration 3, Wednesday gets 0, Thursday 1 and Friday 2, while Saturday's
                // position of 3 gets null.
                if (position >= 0 && rangeLength > position) SelectionRangePosition(position, rangeLength) else null
            } else {
                null
            }

            dayView.bind(day, dayRangePosition)
        }

        // hide the week when its Monday is outside [month], unless the week date is the first of a month
        val firstOfWeek = weekDate.with(MONDAY)
        // Example: a 30-day month whose 1st is a Thursday. The first row stays visible through the
        // 1st-of-month exception. The row whose weekDate is the next month's 6th has its Monday
        // outside the month and is hidden. A hidden row rebinds no cells, so it keeps its earlier
        // content.
        if (firstOfWeek.month != month && weekDate.dayOfMonth != 1) {
            findViewById<LinearLayout>(ViewIds.calendar_week_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(ViewIds.calendar_week_layout).visibility = View.VISIBLE

            // setup day cells
            setupDay(MONDAY, findViewById<CalendarDayView>(ViewIds.calendar_monday))
            setupDay(TUESDAY, findViewById<CalendarDayView>(ViewIds.calendar_tuesday))
            setupDay(WEDNESDAY, findViewById<CalendarDayView>(ViewIds.calendar_wednesday))
            setupDay(THURSDAY, findViewById<CalendarDayView>(ViewIds.calendar_thursday))
            setupDay(FRIDAY, findViewById<CalendarDayView>(ViewIds.calendar_friday))
            setupDay(SATURDAY, findViewById<CalendarDayView>(ViewIds.calendar_saturday))
            setupDay(SUNDAY, findViewById<CalendarDayView>(ViewIds.calendar_sunday))

            // Passes weekDate, not the row's Monday. The decorator is skipped for hidden rows.
            weekDecorator?.onWeekBound(weekDate, this)
        }
    }
}

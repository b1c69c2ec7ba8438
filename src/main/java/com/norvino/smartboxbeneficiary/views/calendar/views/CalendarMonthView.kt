/*
 * Shows one calendar month as a header of localized weekday and month titles above six week rows,
 * each a CalendarWeekView from the inflated calendar_month layout. The day decorator, listener and
 * week decorator are not stored here: their setters push the value into all six rows and their
 * getters read it back from the first row, so they depend on the layout that both constructors
 * inflate. setup binds each row to the week starting 7 days after the previous one, then calls
 * monthDecorator last. Set the week decorator before setup, because rows report to it while they
 * are being bound.
 */
package com.norvino.smartboxbeneficiary.views.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.listeners.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

class CalendarMonthView : LinearLayout {

    /**
     * Returns the first row's value, which matches the other rows only when it was set through
     * this property.
     */
    var dayDecorator: CalendarDayView.DayDecorator?
        get() = weekViews.firstOrNull()?.dayDecorator
        set(decorator) {
            weekViews.forEach { it.dayDecorator = decorator }
        }

    var listener: CalendarListener?
        get() = weekViews.firstOrNull()?.listener
        set(listener) {
            weekViews.forEach { it.listener = listener }
        }

    /**
     * Unlike the other decorators, this one is held on the month view itself and is called once at
     * the end of each setup.
     */
    var monthDecorator: MonthDecorator? = null
        set(onViewHolderBindListener) {
            field = onViewHolderBindListener
        }

    /**
     * Injected decorator reference.
     */
    var weekDecorator: CalendarWeekView.WeekDecorator?
        get() = weekViews.firstOrNull()?.weekDecorator
        set(viewDecorator) {
            weekViews.forEach { it.weekDecorator = viewDecorator }
        }

    /**
     * Rebuilt with findViewById on every access, so each read walks the view tree again. The six
     * ids fix the grid at six rows.
     */
    private val weekViews: List<CalendarWeekView>
        get() = listOf(
            findViewById(ViewIds.calendar_week_0),
            findViewById(ViewIds.calendar_week_1),
            findViewById(ViewIds.calendar_week_2),
            findViewById(ViewIds.calendar_week_3),
            findViewById(ViewIds.calendar_week_4),
            findViewById(ViewIds.calendar_week_5)
        )

    /**
     * Consumes a light visit of the [CalendarMonthView] view hierarchy.
     * The [MonthDecorator.onMonthBound] function is notified once the month has been bound.
     */
    interface MonthDecorator {

        /**
         * Called when the month starting at [originDate] has been bound to [view].
         */
        fun onMonthBound(originDate: LocalDate, view: CalendarMonthView)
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
     * Loads the [CalendarMonthView] view hierarchy.
     */
    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.calendar_month, this, true)
    }

    /**
     * originDate sets both the month shown and the first day of the first row. selectedDate and
     * duration go unchanged to every row for range marking, and a null selectedDate marks no
     * range.
     */
    fun setup(originDate: LocalDate, selectedDate: LocalDate?, duration: Int?) {
        Logger.debug(TAG, "ViewHolderMonth.setup($originDate - $selectedDate) weeks-> ${weekViews.size}")

        // get current locale
        val locale = AppEnvironment.currentLocale()

        // setup day of week titles
        findViewById<TextView>(ViewIds.calendar_monday_title).text = DayOfWeek.MONDAY.getDisplayName(TextStyle.SHORT, locale)
        findViewById<TextView>(ViewIds.calendar_tuesday_title).text = DayOfWeek.TUESDAY.getDisplayName(TextStyle.SHORT, locale)
        findViewById<TextView>(ViewIds.calendar_wednesday_title).text = DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.SHORT, locale)
        findViewById<TextView>(ViewIds.calendar_thursday_title).text = DayOfWeek.THURSDAY.getDisplayName(TextStyle.SHORT, locale)
        findViewById<TextView>(ViewIds.calendar_friday_title).text = DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, locale)
        findViewById<TextView>(ViewIds.calendar_saturday_title).text = DayOfWeek.SATURDAY.getDisplayName(TextStyle.SHORT, locale)
        findViewById<TextView>(ViewIds.calendar_sunday_title).text = DayOfWeek.SUNDAY.getDisplayName(TextStyle.SHORT, locale)

        // get origin date month and year
        val cycleMonth = originDate.month
        val cycleYear = originDate.year

        // setup month name and year
        findViewById<TextView>(ViewIds.calendar_month_title).text =
            "${cycleMonth?.getDisplayName(TextStyle.FULL, locale)?.capitalize()} $cycleYear"

        // setup calendar month
        weekViews.forEachIndexed { index, view ->

            // compute week offset
            val weekOffset = 7 * index
            // plusDays crosses month ends, so later rows can start in the next month. For example,
            // index 4 adds 28 days and index 5 adds 35; the week view may then hide such a row.
            val weekDate = originDate.plusDays(weekOffset.toLong())

            Logger.debug(TAG, "ViewHolderMonth.setup starting week $index weekDate-> $originDate to $weekDate")

            // set week data
            view.setupWeek(weekDate, cycleMonth, selectedDate, duration)
        }

        // decorate the view (if a decorator has been injected)
        monthDecorator?.onMonthBound(originDate, this)
    }

    companion object {

        /**
         * Default log tag.
         */
        private const val TAG = "CalendarMonthView"
    }
}

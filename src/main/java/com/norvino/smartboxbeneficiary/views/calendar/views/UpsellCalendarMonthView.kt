/*
 * Renders one month as a title plus six stacked week rows, each row starting seven days after the
 * previous one from the origin date. setup writes the title, decides for each row whether to show
 * it, passes the rest to UpsellCalendarWeekView.setup and then runs the month decorator. The
 * listener, day decorator and week decorator are not stored here: their setters copy the value
 * into every week row, and their getters read it back from the first row.
 */
package com.norvino.smartboxbeneficiary.views.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.utilities.Logger

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

class UpsellCalendarMonthView : LinearLayout {
    companion object {
        private const val TAG = "CalendarMonthView"
    }

    /**
     * Called at the end of setup with the origin date and this view, once every week row is
     * filled.
     */
    interface MonthDecorator {
        fun decorate(weekDate: LocalDate, view: UpsellCalendarMonthView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.upsell_calendar_month, this, true)
    }

    /**
     * Looks the six rows up again on every call instead of caching them. Index w in this list sets
     * the row's start date to the origin plus 7*w days.
     */
    private fun getWeekViews(): List<UpsellCalendarWeekView> = listOf(
        findViewById<UpsellCalendarWeekView>(ViewIds.calendar_week_0),
        findViewById<UpsellCalendarWeekView>(ViewIds.calendar_week_1),
        findViewById<UpsellCalendarWeekView>(ViewIds.calendar_week_2),
        findViewById<UpsellCalendarWeekView>(ViewIds.calendar_week_3),
        findViewById<UpsellCalendarWeekView>(ViewIds.calendar_week_4),
        findViewById<UpsellCalendarWeekView>(ViewIds.calendar_week_5)
    )

    /**
     * Row w starts at originDate plus 7*w days, so the six rows cover 42 days. duration, included
     * and startAnimationTime reach each week unchanged.
     */
    fun setup(originDate: LocalDate, selectedStartDate: LocalDate?, selectedEndDate: LocalDate?, duration: Int, included: Int, startAnimationTime: Long?) {
        Logger.log(TAG, "ViewHolderMonth.setup($originDate - $selectedStartDate - $selectedEndDate) duration($duration) weeks-> ${getWeekViews().size}")

        val datesLocale = AppEnvironment.localeProvider.getDatesLocale()
        val month = originDate.month
        val year = originDate.year

        // Set title
        findViewById<TextView>(ViewIds.calendar_month_title).text = "${month?.getDisplayName(TextStyle.FULL, datesLocale)?.capitalize()} $year"

        getWeekViews().forEachIndexed { w, weekView ->
            val weekDate = originDate.plusDays((7 * w).toLong())
            weekView.visibility = View.VISIBLE

            Logger.log(TAG, "ViewHolderMonth.setup starting week $w weekDate -> $originDate to $weekDate")

            // A week starting in another month is only shown when the month begins in it
            if (weekDate.with(DayOfWeek.MONDAY).month != month) {
                // Example: if the origin is the 1st and falls on a Wednesday, row 0's Monday is in
                // the previous month, but its date is the 1st, so the row is set up. A later row
                // whose Monday is already in the next month has a day other than 1, so it is
                // hidden.
                if (weekDate.dayOfMonth != 1) {
                    // A hidden row is set visible again at the top of the loop;
                    // UpsellCalendarWeekView.setup makes its inner layout visible.
                    weekView.visibility = View.GONE
                } else {
                    weekView.setup(weekDate, month, selectedStartDate, selectedEndDate, duration, included, startAnimationTime)
                }
            } else {
                weekView.setup(weekDate, month, selectedStartDate, selectedEndDate, duration, included, startAnimationTime)
            }
        }
        // Runs after the loop, so the decorator sees rows that are already set up.
        monthDecorator?.decorate(originDate, this)
    }

    /**
     * Has no backing field: the getter reads the first row and the setter writes to all six.
     */
    var listener: CalendarListener?
        get() = getWeekViews().firstOrNull()?.listener
        set(value) {
            getWeekViews().forEach { it.listener = value }
        }

    var dayDecorator: UpsellCalendarDayView.DayDecorator?
        get() = getWeekViews().firstOrNull()?.dayDecorator
        set(value) {
            getWeekViews().forEach { it.dayDecorator = value }
        }

    var weekDecorator: UpsellCalendarWeekView.WeekDecorator?
        get() = getWeekViews().firstOrNull()?.weekDecorator
        set(value) {
            getWeekViews().forEach { it.weekDecorator = value }
        }

    /**
     * The only decorator this view holds itself. When it is null, setup skips month decoration.
     */
    var monthDecorator: MonthDecorator? = null
}

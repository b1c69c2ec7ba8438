/*
 * Shows one Monday-to-Sunday row of seven CalendarDayView cells. bind either hides the whole row
 * or binds each cell with its date and its position within the selection. The date is null outside
 * the month, and the selection begins at selectedStartDate and spans duration days. weekDecorator
 * is called afterwards. The listener and day decorator properties pass straight through to every
 * cell.
 */
package com.norvino.beneficiary.core.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.bindings.CalendarWeekBinding
import kotlin.math.max
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.temporal.ChronoUnit
import calendar.picker.CalendarListener

class CalendarWeekView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface WeekDecorator {
        fun onWeekBound(weekDate: LocalDate, weekView: CalendarWeekView)
    }

    init {
        orientation = HORIZONTAL
    }

    private val binding = CalendarWeekBinding.inflate(LayoutInflater.from(context), this)
    private val dayViews by lazy {
        listOf(
            binding.calendarMonday,
            binding.calendarTuesday,
            binding.calendarWednesday,
            binding.calendarThursday,
            binding.calendarFriday,
            binding.calendarSaturday,
            binding.calendarSunday,
        )
    }

    /**
     * The getter reads the first cell, and the setter writes all seven.
     */
    var listener: CalendarListener?
        get() = dayViews.firstOrNull()?.listener
        set(value) {
            for (row in dayViews) {
                row.listener = value
            }
        }
    var weekDecorator: WeekDecorator? = null
    var dayDecorator: CalendarDayView.Decorator?
        get() = dayViews.firstOrNull()?.decorator
        set(value) {
            for (row in dayViews) {
                row.decorator = value
            }
        }

    fun bind(
        weekDate: LocalDate,
        month: Month,
        selectedStartDate: LocalDate?,
        selectedEndDate: LocalDate?,
        minimumDate: LocalDate?,
        duration: Int?
    ) {
        // hide rows whose Monday lies outside this month, unless the row starts on the 1st
        if (weekDate.with(DayOfWeek.MONDAY).month != month &&
            weekDate.dayOfMonth != 1
        ) {
            // A hidden row's cells keep whatever they were last bound to. A row starting on the
            // 1st stays visible even when that day is a Wednesday and its Monday lies in the
            // previous month.
            visibility = View.GONE
            return
        }

        // with keeps the date inside the same Monday-based week as weekDate, so cell order matches
        // the headers.
        fun CalendarDayView.bindDay(day: DayOfWeek) {
            val date = weekDate.with(day)
            val inMonth = if (date.month == month) date else null

            // Despite its name, this is the day offset of date from the selection start, and it is
            // negative before the start.
            val startDate = selectedStartDate?.let {
                ChronoUnit.DAYS.between(it, date).toInt()
            }
            val positionRange = if (startDate != null) {
                // A null duration or one below 1 counts as a one-day range. A Tuesday start with
                // duration 3 gives Tuesday index 0, Wednesday 1 and Thursday 2, all of size 3, and
                // null for every other day.
                val numberOfCells = max(1, duration ?: 1)
                if (startDate in 0 until numberOfCells) {
                    CalendarDayView.SelectionRangePosition(startDate, numberOfCells)
                } else null
            } else null
            // Days outside the month get a null date and turn invisible, yet still receive the
            // computed range position.
            bind(inMonth, minimumDate, positionRange)
        }

        // A row hidden by an earlier bind must be shown again once it qualifies.
        visibility = View.VISIBLE
        binding.calendarMonday.bindDay(DayOfWeek.MONDAY)
        binding.calendarTuesday.bindDay(DayOfWeek.TUESDAY)
        binding.calendarWednesday.bindDay(DayOfWeek.WEDNESDAY)
        binding.calendarThursday.bindDay(DayOfWeek.THURSDAY)
        binding.calendarFriday.bindDay(DayOfWeek.FRIDAY)
        binding.calendarSaturday.bindDay(DayOfWeek.SATURDAY)
        binding.calendarSunday.bindDay(DayOfWeek.SUNDAY)
        weekDecorator?.onWeekBound(weekDate, this)
    }
}

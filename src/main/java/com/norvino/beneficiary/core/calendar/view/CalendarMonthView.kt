/*
 * Lays out one month as a vertical stack: a title, localized weekday headers and six
 * CalendarWeekView rows. bind fills the headers and title, then binds row i to the date 7·i days
 * after originDate together with the month. Each row then hides itself or blanks out-of-month
 * days, and monthDecorator runs last. The listener and both decorator properties hold no state
 * here; they pass through to every week row, which passes them on to its days.
 */
package com.norvino.beneficiary.core.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import app.bindings.CalendarMonthBinding
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import calendar.picker.CalendarListener
import app.util.decapitalize
import java.util.Locale

class CalendarMonthView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface MonthDecorator {
        fun onMonthBound(date: LocalDate, monthView: CalendarMonthView);
    }

    init {
        orientation = VERTICAL
    }

    private val binding = CalendarMonthBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The setter fans out to all six rows, while the getter reports only the first row's value, so
     * rows are expected to be set together.
     */
    var listener: CalendarListener?
        get() = weekViews.firstOrNull()?.listener
        set(value) {
            for (weekView in weekViews) {
                weekView.listener = value
            }
        }
    /**
     * The day and week decorator properties follow the same pattern: written to every row and read
     * back from the first.
     */
    var dayDecorator: CalendarDayView.Decorator?
        get() = weekViews.firstOrNull()?.dayDecorator
        set(value) {
            for (weekView in weekViews) {
                weekView.dayDecorator = value
            }
        }

    var weekDecorator: CalendarWeekView.WeekDecorator?
        get() = weekViews.firstOrNull()?.weekDecorator
        set(value) {
            for (weekView in weekViews) {
                weekView.weekDecorator = value
            }
        }

    /**
     * Unlike the pass-through properties, this is held here and called once per bind, after all
     * rows are bound.
     */
    var monthDecorator: MonthDecorator? = null

    /**
     * A new list is built on each access; its order is the week index that bind uses to offset
     * dates.
     */
    private val weekViews: List<CalendarWeekView>
        get() = listOf(
            binding.calendarWeek0,
            binding.calendarWeek1,
            binding.calendarWeek2,
            binding.calendarWeek3,
            binding.calendarWeek4,
            binding.calendarWeek5
        )

    fun bind(
        originDate: LocalDate,
        selectedStartDate: LocalDate?,
        selectedEndDate: LocalDate?,
        minimumDate: LocalDate?,
        duration: Int?,
        locale: Locale?
    ) {
        Log.v(
            "CalendarMonthView",
            "ViewHolderMonth.setup($originDate - $selectedStartDate - $selectedEndDate) weeks-> ${weekViews.size}"
        )
        // Weekday headers are rebuilt each bind so a locale change takes effect; a null locale
        // falls back to the default locale.
        val locale = locale ?: Locale.getDefault()
        // Headers run Monday first, matching the cell order in CalendarWeekView.
        binding.mondayTitle.text = DayOfWeek.MONDAY.getDisplayName(TextStyle.SHORT, locale)
        binding.tuesdayTitle.text = DayOfWeek.TUESDAY.getDisplayName(TextStyle.SHORT, locale)
        binding.wednesdayTitle.text = DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.SHORT, locale)
        binding.thursdayTitle.text = DayOfWeek.THURSDAY.getDisplayName(TextStyle.SHORT, locale)
        binding.fridayTitle.text = DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, locale)
        binding.saturdayTitle.text = DayOfWeek.SATURDAY.getDisplayName(TextStyle.SHORT, locale)
        binding.sundayTitle.text = DayOfWeek.SUNDAY.getDisplayName(TextStyle.SHORT, locale)

        val month = originDate.month
        // The title is the full month name, passed through decapitalize, followed by the year.
        binding.monthTitle.text = "${month.getDisplayName(TextStyle.FULL, locale)?.decapitalize()} ${originDate.year}"
        // Rows step one week at a time from originDate, so if originDate is the 1st, row 5 gets
        // the 1st plus 35 days. Trailing rows whose Monday falls in another month hide themselves.
        weekViews.forEachIndexed { i, row ->
            val weekDate = originDate.plusDays((7 * i).toLong())
            Log.v(
                "CalendarMonthView",
                "ViewHolderMonth.setup starting week $i weekDate-> $originDate to $weekDate"
            )
            row.bind(
                weekDate,
                month,
                selectedStartDate,
                selectedEndDate,
                minimumDate,
                duration
            )
        }
        monthDecorator?.onMonthBound(originDate, this)
    }

    /**
     * Shows or removes the weekday header row and its spacer together.
     */
    fun setMonthWeekdayNameVisibility(visible: Boolean) {
        binding.weekDayName.setGoneUnlessVisible(visible)
        binding.weekDayNameSpace.setGoneUnlessVisible(visible)
    }

    /**
     * textAppearance is a style resource, while background is already a color value, not a
     * resource id.
     */
    fun setHeaderStyle(@StyleRes textAppearance: Int, @ColorInt background: Int, gravity: Int) {
        binding.monthTitle.setTextAppearance(textAppearance)
        binding.monthTitle.setBackgroundColor(background)
        binding.monthTitle.gravity = gravity
    }

    companion object {
        const val MAX_CELLS = 8
    }
}

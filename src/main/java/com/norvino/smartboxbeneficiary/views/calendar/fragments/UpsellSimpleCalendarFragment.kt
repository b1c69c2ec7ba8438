/*
 * A fragment that shows a vertical list of months through CalendarAdapter, serving as its own day,
 * week and month decorator and as the CalendarListener for taps. onCreate reads the arguments
 * built by newInstance, onCreateView points the decorator fields at this fragment, and
 * onViewCreated builds the adapter from both, so that order must hold. A tapped date is pushed
 * into the adapter, triggers a smooth scroll toward the stay, and is forwarded to a parent
 * CalendarScrollListener, which also receives the list's vertical scroll offset. Only days
 * strictly after today and up to lastDayAvailableToBook accept clicks.
 */
package com.norvino.smartboxbeneficiary.views.calendar.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.components.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.components.calendar.CalendarScrollListener
import com.norvino.smartboxbeneficiary.components.calendar.adapters.CalendarAdapter
import com.norvino.smartboxbeneficiary.extensions.calendarutil.countMonthsBetween
import com.norvino.smartboxbeneficiary.extensions.calendarutil.createBundle
import com.norvino.smartboxbeneficiary.extensions.calendarutil.forEachMonth
import com.norvino.smartboxbeneficiary.extensions.calendarutil.isWithinRange
import com.norvino.smartboxbeneficiary.extensions.ui.setVisible
import com.norvino.smartboxbeneficiary.system.recyclerhelpers.CenteredSmoothScroller
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.calendar.views.CalendarDayView
import com.norvino.smartboxbeneficiary.views.calendar.views.CalendarMonthView
import com.norvino.smartboxbeneficiary.views.calendar.views.CalendarWeekView
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period

class UpsellSimpleCalendarFragment : BaseFragment(),
    CalendarListener,
    CalendarMonthView.MonthDecorator,
    CalendarDayView.DayDecorator,
    CalendarWeekView.WeekDecorator {
    companion object Factory {
        private const val KEY_SELECTED_DATE = "UpsellSimpleCalendarFragment.selectedDate"
        private const val KEY_DURATION = "UpsellSimpleCalendarFragment.duration"
        private const val KEY_LAST_DAY_AVAILABLE_TO_BOOK =
            "UpsellSimpleCalendarFragment.lastDayAvailableToBook"

        /**
         * lastDayAvailableToBook is the only required argument; selectedDate and duration may be
         * null.
         */
        fun newInstance(
            selectedDate: LocalDateTime?,
            duration: Int?, lastDayAvailableToBook: LocalDate,
        ): UpsellSimpleCalendarFragment {
            val fragment = UpsellSimpleCalendarFragment()
            fragment.arguments =
                createBundle(
                    KEY_SELECTED_DATE to selectedDate,
                    KEY_DURATION to duration,
                    KEY_LAST_DAY_AVAILABLE_TO_BOOK to lastDayAvailableToBook
                )
            return fragment
        }
    }

    /**
     * Set to this fragment in onCreateView and handed to the adapter in onViewCreated; they stay
     * null before the first view is created.
     */
    private var dayListener: CalendarDayView.DayDecorator? = null
    private var weekListener: CalendarWeekView.WeekDecorator? = null
    private var monthListener: CalendarMonthView.MonthDecorator? = null

    private lateinit var calendarAdapter: CalendarAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Resolved once, on first use; a parent fragment, if present, is the only candidate, and the
     * host context is tried only without one. If the candidate does not implement
     * CalendarScrollListener this is null and every forward is skipped.
     */
    private val parentListener: CalendarScrollListener? by lazy { (parentFragment ?: context) as? CalendarScrollListener }

    private var selectedDate: LocalDateTime? = null
    lateinit var lastDayAvailableToBook: LocalDate
    /**
     * Number of days in the stay, passed to the adapter and to forEachMonth; 1 unless the
     * arguments say otherwise.
     */
    private var duration = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // The nullable cast tolerates a missing date, while the cast of the last bookable day
            // below throws if that argument is absent.
            selectedDate = getSerializable(KEY_SELECTED_DATE) as LocalDateTime?
            duration = getInt(KEY_DURATION, 1)
            lastDayAvailableToBook = getSerializable(KEY_LAST_DAY_AVAILABLE_TO_BOOK) as LocalDate
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dayListener = this
        weekListener = this
        monthListener = this
        return inflater.inflate(R.layout.upsell_calendar_fragment, container, false)
    }

    /**
     * The listener object belongs to the fragment and outlives the view, so it is detached here,
     * while requireView still works before super runs, to avoid duplicate registration on a
     * recreated view.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(ViewIds.upsell_calendar_months).removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast in smoothScrollToPosition relies on this always being a LinearLayoutManager.
        layoutManager = LinearLayoutManager(activity)
        val dayDecorator = dayListener
        val weekDecorator = weekListener
        val monthDecorator = monthListener
        calendarAdapter =
            CalendarAdapter(
                this,
                dayDecorator,
                weekDecorator,
                monthDecorator,
                selectedDate?.toLocalDate(),
                duration, lastDayAvailableToBook
            )
        requireView().findViewById<RecyclerView>(ViewIds.upsell_calendar_months).apply {
            adapter = calendarAdapter
        }

        requireView().findViewById<RecyclerView>(ViewIds.upsell_calendar_months).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.upsell_calendar_months).scrollToPosition(
            selectedDate?.let {
                // Adapter position 0 is the month holding today, so the selected date's month
                // offset from the first of this month is its index. Whole years are counted in,
                // so a date 14 months ahead yields 14.
                Period.between(LocalDate.now().withDayOfMonth(1), it.toLocalDate()).toTotalMonths().toInt()
            } ?: 0
        )
        // Registered only after adapter and layout manager are in place, and removed again in
        // onDestroyView.
        requireView().findViewById<RecyclerView>(ViewIds.upsell_calendar_months).addOnScrollListener(scrollListener)
    }

    /**
     * Skips the scroll when the target month is already the first visible item, so repeated taps
     * in the same month don't restart an animation.
     */
    private fun smoothScrollToPosition(currentPosition: Int) {
        if (isDetached) {
            return
        }

        val context = this.context ?: return

        if ((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() != currentPosition) {
            val smoothScroller = CenteredSmoothScroller(context)
            smoothScroller.targetPosition = currentPosition
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * For each callback from forEachMonth, the month index of startDate is counted from the first
     * of the current month, matching adapter positions. endDate is the stay's last day: a range of
     * 3 starting on the 10th ends on the 12th. When startDate.isWithinRange(endDate) holds, that
     * month is scrolled to directly; otherwise the following month is snapped to the end of the
     * list if the top child is short enough, or the month itself is scrolled to.
     */
    private fun scrollToSelectedDate(date: LocalDateTime?, recyclerMonths: RecyclerView?) {
        if (isDetached) {
            return
        }

        date.forEachMonth(duration) { startDate, calendarRange ->
            recyclerMonths ?: return@forEachMonth
            val firstMonthsDate = LocalDate.now().withDayOfMonth(1).atStartOfDay()
            val visibleDate = startDate.withHour(5)
            val scrollIndex = firstMonthsDate.countMonthsBetween(visibleDate)
            val endDate = startDate.plusDays(calendarRange - 1L)
            if (startDate.isWithinRange(endDate)) {
                smoothScrollToPosition(scrollIndex)
            } else {
                val visibleTopView = layoutManager.getChildAt(0) ?: return@forEachMonth

                // The next month fits only if the top child is under about 83% of the list's
                // height: a 500px child in a 700px list gives 600 < 700, so position scrollIndex +
                // 1 is snapped to the end.
                if (visibleTopView.height * 1.2f < recyclerMonths.height) {
                    val context = context ?: return@forEachMonth

                    val smoothScroller = CenteredSmoothScroller(context, LinearSmoothScroller.SNAP_TO_END)
                    smoothScroller.targetPosition = scrollIndex + 1
                    layoutManager.startSmoothScroll(smoothScroller)
                } else {
                    smoothScrollToPosition(scrollIndex)
                }
            }
        }
    }

    /**
     * Every day's selection marker gets a quarter_margin inset on all sides. Selection is tested
     * first, so a selected today is drawn as selected, not as today.
     */
    override fun onDayBound(
        date: LocalDate,
        selectionPosition: CalendarDayView.SelectionRangePosition?,
        view: CalendarDayView
    ) {
        if (isDetached) {
            return
        }

        val today = LocalDate.now()

        view.findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
            .setPadding(
                resources.getDimensionPixelSize(R.dimen.quarter_margin),
                resources.getDimensionPixelSize(R.dimen.quarter_margin),
                resources.getDimensionPixelSize(R.dimen.quarter_margin),
                resources.getDimensionPixelSize(R.dimen.quarter_margin),
            )
        if (selectionPosition != null) {
            view.setDayTextAppearance(
                R.color.calendarSelectedText,
                resources.getDimensionPixelSize(R.dimen.calendar_small_day_text_size),
                0,
                CalendarDayView.TextStyle.BOLD
            )
            view.tintBackground(android.R.color.transparent)
            view.tintSelectionMarker(R.color.colorPrimary)
            view.animateSelection(selectionPosition)
        } else {
            // Today is bold on a shaded background, yet shouldHandleClick rejects it.
            if (date.isEqual(today)) {
                view.setDayTextAppearance(
                    R.color.colorNeutralPlus,
                    resources.getDimensionPixelSize(R.dimen.calendar_small_day_text_size),
                    0,
                    CalendarDayView.TextStyle.BOLD
                )
                view.tintBackground(R.color.colorNeutralMinus5)
            } else if (date.isBefore(today) || date.isAfter(lastDayAvailableToBook)) {
                // before today or after the last day available to book
                view.setDayTextAppearance(R.color.colorNeutralMinus3)
                view.tintBackground(android.R.color.transparent)
            } else {
                view.setDayTextAppearance(R.color.colorNeutralPlus)
                view.tintBackground(android.R.color.transparent)
            }
        }
    }

    /**
     * Every month hides the week-day name row and its spacer, and restyles the title as a shaded,
     * larger label aligned to the bottom start.
     */
    override fun onMonthBound(date: LocalDate, view: CalendarMonthView) {
        if (isDetached) {
            return
        }

        view.findViewById<LinearLayout>(ViewIds.calendar_month_week_day_name)
            .setVisible(false)
        view.findViewById<Space>(ViewIds.calendar_month_week_day_name_space)
            .setVisible(false)
        // The dimension is already converted to pixels, so the unit is given as pixels to stop it
        // being scaled a second time as sp.
        view.findViewById<TextView>(ViewIds.calendar_month_title).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.upsell_calendar_month_text_size).toFloat()
        )
        view.findViewById<TextView>(ViewIds.calendar_month_title).setBackgroundResource(R.color.colorNeutralMinus6)
        view.findViewById<TextView>(ViewIds.calendar_month_title).gravity =
            Gravity.START or Gravity.BOTTOM
    }

    /**
     * The adapter is updated before scrolling so the new selection is bound while the list moves;
     * the parent is told last.
     */
    override fun onDateSelected(checkInDate: LocalDateTime?) {
        if (isDetached) {
            return
        }

        calendarAdapter.updateSelectedDate(checkInDate)
        scrollToSelectedDate(checkInDate, view?.findViewById(ViewIds.upsell_calendar_months))
        parentListener?.onDateSelected(checkInDate)
    }

    override fun shouldHandleClick(
        date: LocalDate,
        selectionPosition: CalendarDayView.SelectionRangePosition?
    ): Boolean {
        // With today on the 10th and the last bookable day the 20th, the 10th and 21st are refused
        // while the 11th through the 20th are accepted.
        return date.isAfter(LocalDate.now()) && !lastDayAvailableToBook.isBefore(date)
    }

    /**
     * Week rows get default_margin padding on the left and right only.
     */
    override fun onWeekBound(date: LocalDate, view: CalendarWeekView) {
        if (isDetached) {
            return
        }

        view.setPadding(
            resources.getDimensionPixelSize(R.dimen.default_margin),
            0,
            resources.getDimensionPixelSize(R.dimen.default_margin),
            0
        )
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Forwards the total vertical offset of the list, not the per-event dy delta.
            parentListener?.onScrolled(recyclerView.computeVerticalScrollOffset())
        }
    }
}

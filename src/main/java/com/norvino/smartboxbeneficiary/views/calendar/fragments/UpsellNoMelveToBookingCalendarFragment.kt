/*
 * Shows a scrolling list of month calendars in which the user picks a check-in date for an upsell
 * stay of fixed length, colouring each day by availability and by its place in the chosen range.
 * The selection arrives as a bundle argument and is read in onCreate. onViewCreated then resolves
 * a default status from it and builds the adapter, with this fragment as listener and as day, week
 * and month decorator. Each check-in pick goes through onCheckInDateSelected, which updates the
 * adapter, scrolls toward the chosen month, stores a new selection ending after the booking
 * duration, recomputes the default status and notifies the host. Scroll offsets reach the same
 * host while the view exists.
 */
package com.norvino.smartboxbeneficiary.views.calendar.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.utils.calendarutil.BundleUtils
import com.norvino.smartboxbeneficiary.utils.calendarutil.NightsCalculator
import com.norvino.smartboxbeneficiary.utils.calendarutil.ifBothNotNull
import com.norvino.smartboxbeneficiary.utils.mappers.UpsellStatusMapper
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.ui.calendar.adapters.CalendarAdapter
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.system.recyclerhelpers.CenteredSmoothScroller
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarDayView
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarMonthView
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarWeekView
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period

class UpsellNoMelveToBookingCalendarFragment :
    BaseFragment(),
    UpsellCalendarDayView.DayDecorator,
    UpsellCalendarWeekView.WeekDecorator,
    UpsellCalendarMonthView.MonthDecorator,
    CalendarListener {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the selection, and onCreate, which reads
         * it back with getParcelable; both must use this same constant.
         */
        private const val ARG_SEL = "BookingCalendarFragment.upsell_information"

        fun newInstance(upsellSelectionInformation: UpsellSelectionInformation): UpsellNoMelveToBookingCalendarFragment = UpsellNoMelveToBookingCalendarFragment().apply { arguments = BundleUtils.toBundle(ARG_SEL to upsellSelectionInformation) }

        sealed class SelectionMode {
            object Default : SelectionMode()
        }
    }

    /**
     * Fallback status used when decorate chooses text and border colours. It is resolved from the
     * whole selection in onViewCreated and again after every check-in pick.
     */
    private var defaultStatus: DateAvailability.Status? = null
    /**
     * Stays null when the fragment has no arguments; onViewCreated then returns before the layout
     * manager and adapter are created.
     */
    private var selectionInformation: UpsellSelectionInformation? = null
    private lateinit var calendarAdapter: CalendarAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * The three decorator fields are set to this fragment in onCreate and handed to
     * CalendarAdapter in onViewCreated.
     */
    private var dayDecorator: UpsellCalendarDayView.DayDecorator? = null
    private var weekDecorator: UpsellCalendarWeekView.WeekDecorator? = null
    private var monthDecorator: UpsellCalendarMonthView.MonthDecorator? = null
    private var selectionMode: SelectionMode = SelectionMode.Default

    /**
     * Resolved once, on first use. A non-null parent fragment wins over the context, so if the
     * parent exists but is not a CalendarHost the result is null and the context is never tried;
     * every host call is then skipped.
     */
    private val calendarHost by lazy { (parentFragment ?: context) as? CalendarHost }

    /**
     * Kept in a field so the same instance added in onViewCreated can be removed in onDestroyView.
     * It reports the list's total vertical offset on each scroll.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            calendarHost?.onScrollOffsetChanged(recyclerView.computeVerticalScrollOffset())
        }
    }

    /**
     * Starts a centred smooth scroll only when the target month is not already the first visible
     * item, so repeated picks in the same month do not restart the animation. The cast requires
     * the LinearLayoutManager created in onViewCreated.
     */
    private fun scrollToPosition(currentPosition: Int) {
        context?.let { context ->
            val linearLayoutManager = layoutManager as LinearLayoutManager
            if (linearLayoutManager.findFirstVisibleItemPosition() != currentPosition) {
                val smoothScroller = CenteredSmoothScroller(context)
                smoothScroller.targetPosition = currentPosition
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    private fun scrollToSelection(
        checkInDate: LocalDateTime?,
        recyclerView: RecyclerView?,
    ) {
        // Does nothing unless both a check-in date and a booking duration exist.
        ifBothNotNull(checkInDate, selectionInformation?.bookingInformation?.duration) { startDate, nights ->
            recyclerView?.let { calendarMonths ->
                val firstMonthDate = LocalDate.now().withDayOfMonth(1).atStartOfDay()
                val currentPosition = NightsCalculator.monthsBetween(firstMonthDate, startDate.withHour(5))
                // Last night of the stay: a 3-night booking starting on day 10 ends on day 12.
                val endDate = startDate.plusDays(nights - 1L)
                if (NightsCalculator.isWithinRange(startDate, endDate)) {
                    scrollToPosition(currentPosition)
                } else {
                    // Uses the height of the first month's view as a sample; if that view is not
                    // laid out, no scroll happens.
                    layoutManager.findViewByPosition(0)
                        ?.let {
                            // Months shorter than the list are scrolled one month further
                            val scrollNextPosition = it.height * 1.2F < calendarMonths.height
                            if (scrollNextPosition) {
                                context?.apply {
                                    val smoothScroller = CenteredSmoothScroller(this, 1)
                                    smoothScroller.targetPosition = currentPosition + 1
                                    layoutManager.startSmoothScroll(smoothScroller)
                                }
                            } else {
                                scrollToPosition(currentPosition)
                            }
                        }
                }
            }
        }
    }

    /**
     * A date is selectable only if it is strictly after today and not later than
     * lastDayAvailableToBook. With a last day of today+30, days today+1 to today+30 pass, while
     * today and today+31 do not. When lastDayAvailableToBook is null, the elvis yields true, so no
     * date is selectable. The range position is ignored.
     */
    override fun isSelectable(
        date: LocalDate,
        selectionRangePosition: UpsellCalendarDayView.SelectionRangePosition?,
    ): Boolean = date.isAfter(LocalDate.now()) && (selectionInformation?.lastDayAvailableToBook?.isBefore(date) ?: true).not()

    override fun onCheckInDateSelected(checkInDate: LocalDateTime?) {
        // Without selection information the adapter receives a duration of 0.
        val bookingDuration = selectionInformation?.bookingInformation?.duration?.toLong() ?: 0L
        calendarAdapter.setSelection(checkInDate?.toLocalDate(), bookingDuration)

        // Scrolling is skipped when the view is not created.
        view?.findViewById<RecyclerView>(ViewIds.calendar_months)
            ?.let {
                scrollToSelection(checkInDate, it)
            }

        // The new end is the check-out day, check-in plus duration. For a 2-night booking picked
        // on day 10, selectedEnd is day 12. A null check-in clears both ends. If no selection
        // information is held, nothing is stored and the host is not notified.
        selectionInformation?.copy(
            selectedStart = checkInDate,
            selectedEnd = checkInDate?.plusDays(selectionInformation!!.bookingInformation.duration.toLong()),
        )?.apply {
            selectionInformation = this
            // Status is recomputed from the updated copy before the host sees it.
            defaultStatus = UpsellStatusMapper.StatusResolver.resolve(this)
            calendarHost?.onSelectionUpdated(this)
        }
    }

    override fun decorate(
        date: LocalDate,
        selectionRangePosition: UpsellCalendarDayView.SelectionRangePosition?,
        view: UpsellCalendarDayView,
    ) {
        // Leaves the view untouched once the fragment is detached.
        if (isDetached) return

        // This runs for every date before all the branches below, including when there is no
        // selection information.
        view.resetDecoration()

        selectionInformation?.let { selectionInformation ->
            val availability = selectionInformation.bookingInformation.availability[date]
            when (availability?.dayStatus) {
                DateAvailability.Status.PROVISIONAL -> {
                    view.apply {
                        setBackgroundColorRes(R.color.calendarProvisional)
                        setupPriceInfo(availability?.price)
                    }
                }

                DateAvailability.Status.AVAILABLE -> {
                    view.apply {
                        setBackgroundColorRes(R.color.calendarAvailable)
                        setupPriceInfo(availability?.price)
                    }
                }

                else -> {
                    view.setupPriceInfo(null)
                }
            }
            // A day's own status is used only while a start exists without an end, falling back to
            // defaultStatus. In every other state, all days use defaultStatus.
            val dayStatus = when {
                selectionInformation.selectedEnd == null && selectionInformation.selectedStart != null -> availability?.dayStatus ?: defaultStatus
                else -> defaultStatus
            }

            // Without a range position, only days other than today get the accent background and
            // status colours; today keeps just the reset and availability styling.
            when (selectionRangePosition) {
                null -> {
                    when {
                        date != LocalDate.now() -> {
                            view.setDayBackground(R.color.colorAccent)
                            when (dayStatus) {
                                DateAvailability.Status.AVAILABLE -> view.apply {
                                    setTextColorRes(R.color.colorInstantBooking)
                                    setBorderColorRes(R.color.colorInstantBooking)
                                }

                                DateAvailability.Status.PROVISIONAL -> view.apply {
                                    setTextColorRes(R.color.calendarProvisionalSelected)
                                    setBorderColorRes(R.color.calendarProvisionalSelected)
                                }

                                else -> view.apply {
                                    setTextColorRes(R.color.calendarUnavailableSelected)
                                    setBorderColorRes(R.color.calendarUnavailableSelected)
                                }
                            }

                            val selectedStartDate = selectionInformation.selectedStart?.toLocalDate()
                            // With a start and no end yet, days in the half-open span [start,
                            // start + duration) that are AVAILABLE or PROVISIONAL get the range
                            // background. With a start on day 10 and a duration of 3, days 10 to
                            // 12 qualify and day 13 does not.
                            if (selectionInformation.selectedEnd == null && selectedStartDate != null &&
                                (date.isAfter(selectedStartDate) || date.isEqual(selectedStartDate)) &&
                                date.isBefore(selectedStartDate.plusDays(selectionInformation.bookingInformation.duration.toLong())) &&
                                (availability?.dayStatus === DateAvailability.Status.AVAILABLE || availability?.dayStatus === DateAvailability.Status.PROVISIONAL)
                            ) {
                                view.apply {
                                    // Decoration restarts from reset here, so the range background
                                    // replaces the colours applied above for this day.
                                    resetDecoration()
                                    showRangeBackground()
                                }
                            }
                        }
                    }
                }

                else -> {
                    // Text and border colours follow the same status rule as for days without a
                    // range position.
                    val type = selectionRangePosition.type
                    when (dayStatus) {
                        DateAvailability.Status.AVAILABLE -> view.apply {
                            setTextColorRes(R.color.colorInstantBooking)
                            setBorderColorRes(R.color.colorInstantBooking)
                        }

                        DateAvailability.Status.PROVISIONAL -> view.apply {
                            setTextColorRes(R.color.calendarProvisionalSelected)
                            setBorderColorRes(R.color.calendarProvisionalSelected)
                        }

                        else -> view.apply {
                            setTextColorRes(R.color.calendarUnavailableSelected)
                            setBorderColorRes(R.color.calendarUnavailableSelected)
                        }
                    }

                    // For positions other than the two check-out types, the check-out date is the
                    // selected start plus the position's offset. With a start on day 10 and an
                    // offset of 3, it is day 13. Days on or after it, and earlier days marked
                    // UNAVAILABLE, are marked unavailable with a selection edge. Other earlier
                    // days get the range background. Without a selected start, only the colours
                    // apply.
                    if (type != UpsellCalendarDayView.SelectionRangePosition.SelectionType.CHECK_OUT_UPSELL && type != UpsellCalendarDayView.SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED) {
                        val selectedCheckOutDate = selectionInformation.selectedStart?.plusDays(selectionRangePosition.offset.toLong())?.toLocalDate()
                        if (selectedCheckOutDate != null) {
                            if (date.isAfter(selectedCheckOutDate) || date.isEqual(selectedCheckOutDate)) {
                                view.apply {
                                    markUnavailable()
                                    showSelectionEdge()
                                }
                            } else if (availability?.dayStatus != DateAvailability.Status.UNAVAILABLE) {
                                view.apply {
                                    resetDecoration()
                                    showRangeBackground()
                                }
                            } else {
                                view.apply {
                                    markUnavailable()
                                    showSelectionEdge()
                                }
                            }
                        }
                    } else {
                        // Both check-out types keep only the selection edge after a reset.
                        view.apply {
                            resetDecoration()
                            showSelectionEdge()
                        }
                    }
                }
            }
        }
    }

    override fun decorate(
        date: LocalDate,
        view: UpsellCalendarMonthView,
    ) {
        if (isDetached) return

        // Month titles get a size read as pixels from the dimension resource, a neutral background
        // and bottom-start alignment; the date argument is unused.
        view.findViewById<TextView>(ViewIds.calendar_month_title)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@UpsellNoMelveToBookingCalendarFragment.resources.getDimensionPixelSize(R.dimen.upsell_calendar_month_text_size).toFloat())
                setBackgroundResource(R.color.colorNeutralMinus6)
                gravity = Gravity.BOTTOM or Gravity.START
            }
    }

    override fun decorate(
        date: LocalDate,
        view: UpsellCalendarWeekView,
    ) {
        if (isDetached) return
        // Inside apply, this is the pixel size, used as left and right padding, with zero top and
        // bottom.
        resources.getDimensionPixelSize(R.dimen.default_margin)
            .apply {
                view.setPadding(this, 0, this, 0)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the selection stays null, and onViewCreated builds nothing.
        arguments?.let { arguments ->
            selectionInformation = arguments.getParcelable(ARG_SEL)
        }
        // The fragment acts as its own decorators; onViewCreated passes these fields to the
        // adapter.
        dayDecorator = this
        weekDecorator = this
        monthDecorator = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.calendar_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener added in onViewCreated so the list stops reporting offsets to the
        // host.
        view!!.findViewById<RecyclerView>(ViewIds.calendar_months).removeOnScrollListener(scrollListener)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Returns before creating the layout manager and adapter when there is no selection.
        selectionInformation?.let { selectionInformation ->
            defaultStatus = UpsellStatusMapper.StatusResolver.resolve(selectionInformation)
        } ?: return

        // Must stay a LinearLayoutManager because scrollToPosition casts it and calls
        // findFirstVisibleItemPosition.
        layoutManager = LinearLayoutManager(activity)

        // NightsCounter runs only when both start and end are set, returning the calculator's
        // night count plus one; otherwise the count is 1.
        val nightsCount = ifBothNotNull(selectionInformation!!.selectedStart, selectionInformation!!.selectedEnd, NightsCounter) ?: 1
        calendarAdapter = CalendarAdapter(
            this,
            dayDecorator,
            weekDecorator,
            monthDecorator,
            selectionInformation!!.selectedStart?.toLocalDate(),
            selectionInformation!!.selectedEnd?.toLocalDate(),
            nightsCount,
            selectionInformation!!.bookingInformation.duration,
            selectionInformation!!.lastDayAvailableToBook,
        )

        view.findViewById<RecyclerView>(ViewIds.calendar_months)
            .apply {
                adapter = calendarAdapter
                // Qualified this is needed because, inside apply, layoutManager names the
                // RecyclerView's own property.
                layoutManager = this@UpsellNoMelveToBookingCalendarFragment.layoutManager
            }.scrollToPosition(
                selectionInformation?.selectedStart?.toLocalDate()
                    ?.let { Period.between(LocalDate.now().withDayOfMonth(1), it).toTotalMonths().toInt() } ?: 0,
            )
        // The listener is added after the adapter, layout manager and initial jump are set up.
        view.findViewById<RecyclerView>(ViewIds.calendar_months).addOnScrollListener(scrollListener)
    }

    /**
     * Passed to ifBothNotNull as its block; it adds one to NightsCalculator.nightsBetween, so a
     * result of 2 becomes 3.
     */
    private object NightsCounter : Function2<LocalDateTime, LocalDateTime, Int> {
        override fun invoke(
            startDate: LocalDateTime,
            endDate: LocalDateTime,
        ): Int = NightsCalculator.nightsBetween(startDate, endDate) + 1
    }
}

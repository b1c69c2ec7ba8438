/*
 * Shows the booking selection as a vertical list of calendar months and lets the user move the
 * check-in date, keeping the stay length fixed. onCreate reads the selection from the arguments
 * and registers the fragment as its own day, week and month decorator. onViewCreated then builds
 * the CalendarAdapter, scrolls to the selected month and starts reporting scroll offsets to the
 * CalendarHost. Check-in changes update the adapter, scroll the list and publish a recomputed
 * selection. The adapter and layout manager exist only when the arguments held a selection, so the
 * callbacks that use them rely on that.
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
import com.norvino.smartboxbeneficiary.features.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.features.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.features.calendar.adapters.CalendarAdapter
import com.norvino.smartboxbeneficiary.system.recyclerhelpers.CenteredSmoothScroller
import com.norvino.smartboxbeneficiary.utils.extensions.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.utils.extensions.BundleUtils
import com.norvino.smartboxbeneficiary.utils.extensions.NightsCalculator
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarDayView
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarMonthView
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarWeekView
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period

class UpsellBedBanksCalendarFragment : BaseFragment(), UpsellCalendarDayView.DayDecorator, UpsellCalendarWeekView.WeekDecorator, UpsellCalendarMonthView.MonthDecorator, CalendarListener {

    /**
     * Adds one to the months between the two dates. If NightsCalculator.monthsBetween returns 2,
     * the adapter gets 3 months.
     */
    private object MonthCountCalculator : (LocalDateTime, LocalDateTime) -> Int {
        override fun invoke(startDate: LocalDateTime, endDate: LocalDateTime): Int = NightsCalculator.monthsBetween(startDate, endDate) + 1
    }

    /**
     * Set only in onViewCreated when selectionInformation is non-null. Until then,
     * onCheckInDateChanged would throw UninitializedPropertyAccessException.
     */
    private lateinit var calendarAdapter: CalendarAdapter

    /**
     * Always a LinearLayoutManager, which scrollToPosition relies on when it casts this field.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Read from the arguments, then replaced by a copy on each check-in change rather than changed
     * in place.
     */
    private var selectionInformation: UpsellSelectionInformation? = null

    /**
     * These three always hold this fragment after onCreate, and are passed to the adapter as its
     * decorators.
     */
    private var dayListener: UpsellCalendarDayView.DayDecorator? = null

    private var weekListener: UpsellCalendarWeekView.WeekDecorator? = null

    private var monthListener: UpsellCalendarMonthView.MonthDecorator? = null

    /**
     * Prefers the parent fragment over the context, and is null if the chosen one is not a
     * CalendarHost. It is resolved once, on first use.
     */
    private val parentHostProvider: CalendarHost? by lazy {
        (parentFragment ?: context) as? CalendarHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, this is null and onViewCreated builds no adapter at all.
        selectionInformation = arguments?.getParcelable<UpsellSelectionInformation>(UPSELL_INFORMATION)
        dayListener = this
        weekListener = this
        monthListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.calendar_fragment, container, false)

    /**
     * Selected days take the primary colours, and the two check-out types get the check-out style.
     * Unselected days other than today are split by date.r(today) into accent or neutral text.
     * Today gets no colour change here.
     */
    override fun bindDayView(date: LocalDate, selectionPosition: UpsellCalendarDayView.SelectionRangePosition?, view: UpsellCalendarDayView) {
        if (this.isDetached) return
        val today = LocalDate.now()
        if (selectionPosition != null) {
            view.setTextColor(R.color.colorPrimary)
            view.setRangeColor(R.color.colorPrimary)
            if (selectionPosition.type == UpsellCalendarDayView.SelectionRangePosition.SelectionType.CHECK_OUT_UPSELL ||
                selectionPosition.type == UpsellCalendarDayView.SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED) {
                view.setCheckOutStyle()
            } else {
                view.setSelectedStyle()
            }
        } else if (date != today) {
            if (date.r(today)) {
                view.style(R.color.colorAccent)
                view.setDayBackground(android.R.color.transparent)
            } else {
                view.style(R.color.colorNeutralPlus)
                view.setDayBackground(android.R.color.transparent)
            }
        }

        // Runs for every branch, so price info is cleared on each bind.
        view.setupPriceInfo(null)
        view.refresh()
    }

    override fun decorateMonth(date: LocalDate, view: UpsellCalendarMonthView) {
        // The month title is looked up from the view's cache for each of its three settings. Its
        // size is applied in raw pixels from the dimension resource.
        if (this.isDetached) return
        (view.findCachedView(ViewIds.calendar_month_title) as TextView)
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.upsell_calendar_month_text_size).toFloat())
        (view.findCachedView(ViewIds.calendar_month_title) as TextView)
            .setBackgroundResource(R.color.colorNeutralMinus6)
        (view.findCachedView(ViewIds.calendar_month_title) as TextView)
            .gravity = Gravity.BOTTOM or Gravity.START
    }

    override fun decorateWeek(date: LocalDate, view: UpsellCalendarWeekView) {
        if (this.isDetached) return
        // Only horizontal padding is set; top and bottom are zero.
        val padding = resources.getDimensionPixelSize(R.dimen.default_margin)
        view.setPadding(padding, 0, padding, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in onViewCreated, so the host gets no offsets after the view
        // is torn down.
        requireView().findViewById<RecyclerView>(ViewIds.calendar_months).removeOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionInformation?.let { info ->
            layoutManager = LinearLayoutManager(activity)
            // If applyRange yields null, the adapter shows a single month.
            val monthPeriod = BoxRegistrationHelper.applyRange(info.selectedStart, info.selectedEnd, MonthCountCalculator) ?: 1
            calendarAdapter = CalendarAdapter(
                this,
                dayListener,
                weekListener,
                monthListener,
                info.selectedStart?.toLocalDate(),
                info.selectedEnd?.toLocalDate(),
                monthPeriod,
                info.bookingInformation.duration,
                info.lastDayAvailableToBook)

            // The adapter is attached before the layout manager, and both before the scroll to the
            // start month.
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).adapter = calendarAdapter
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).layoutManager = layoutManager
            // Position of the selected start month, counted from the current month
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).scrollToPosition(
                info.selectedStart?.let { Period.between(LocalDate.now().withDayOfMonth(1), it.toLocalDate()).e() } ?: 0)

            // Added last, so the list is already set up before the host starts getting offsets.
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).addOnScrollListener(scrollListener)
        }
    }

    /**
     * Initialised at construction, so it exists before onViewCreated uses it. Each scroll event
     * sends the list's absolute vertical offset to the host, if there is one.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            parentHostProvider?.onVerticalScroll(recyclerView.computeVerticalScrollOffset())
        }
    }

    override fun onCheckInDateChanged(newCheckInDate: LocalDateTime?) {
        // A missing duration is passed to the adapter as 0.
        calendarAdapter.updateCheckIn(newCheckInDate?.toLocalDate(), selectionInformation?.bookingInformation?.duration?.toLong() ?: 0L)
        view?.findViewById<RecyclerView>(ViewIds.upsell_calendar_months).let {
            scrollToDate(newCheckInDate, it)
        }
        // The new end is the new start moved by the stay duration. When the check-in is null, both
        // ends become null. With no selection, nothing is stored or sent to the host.
        selectionInformation?.copy(
            selectedStart = newCheckInDate,
            selectedEnd = newCheckInDate?.o0(selectionInformation!!.bookingInformation.duration.toLong())
        )?.also {
            selectionInformation = it
            parentHostProvider?.onSelectionChanged(it)
        }
    }

    override fun isDateSelectable(date: LocalDate, selectionPosition: UpsellCalendarDayView.SelectionRangePosition?): Boolean {
        var result = false
        // Both checks must pass. The explicit == false also makes a missing selection or a missing
        // last bookable day count as not selectable.
        if(date.q(LocalDate.now())){
            if(selectionInformation?.lastDayAvailableToBook?.r(date) == false){
                result = true
            }
        }
        return result
    }

    private fun scrollToDate(date: LocalDateTime?, recyclerView: RecyclerView?) {
        // The block runs with the date and duration that applyRange hands it, named selectedDate
        // and length.
        BoxRegistrationHelper.applyRange(date, selectionInformation?.bookingInformation?.duration) { selectedDate, length ->
            val globalScroll = recyclerView
            if (globalScroll != null) {
                // Counts from the first of the current month at midnight to the selected date at
                // 05:00.
                val monthsFromStartDate = NightsCalculator.monthIndex(LocalDate.now().withDayOfMonth(1).atStartOfDay(), selectedDate.withHour(5))
                // The last day of the stay. For a length of 3, this is selectedDate.o0(2).
                val finalDate = selectedDate.o0(length - 1L)
                if (NightsCalculator.isInRange(selectedDate, finalDate)) {
                    scrollToPosition(monthsFromStartDate)
                } else {
                    // If layoutManager.I(0) returns null, no scroll happens.
                    val visibleItem = layoutManager.I(0)
                    visibleItem?.let { visibleCalendarMonth ->
                        // Month view shorter than the list: target the following month
                        if (1.2F * visibleCalendarMonth.height < globalScroll.height) {
                            this.context?.let { safeContext ->
                                val monthScroller = CenteredSmoothScroller(safeContext, 1)
                                monthScroller.p(monthsFromStartDate + 1)
                                layoutManager.startSmoothScroll(monthScroller)
                            }
                        } else {
                            scrollToPosition(monthsFromStartDate)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a context. It also skips the scroll when a2() already equals the
     * target, so repeated calls do not restart the animation.
     */
    private fun scrollToPosition(currentPosition: Int) {
        context?.let { safeContext ->
            with(layoutManager as LinearLayoutManager) {
                if (this.a2() != currentPosition) {
                    val monthScroller = CenteredSmoothScroller(safeContext)
                    monthScroller.p(currentPosition)
                    this.startSmoothScroll(monthScroller)
                }
            }
        }
    }

    companion object {

        /**
         * Used by newInstance to store the selection and by onCreate to read it back.
         */
        private const val UPSELL_INFORMATION = "BedBanksCalendarFragment.upsell_information"

        /**
         * Places the selection in the arguments, where onCreate expects it. Fragments built any
         * other way show no calendar.
         */
        fun newInstance(upsellSelectionInformation: UpsellSelectionInformation): UpsellBedBanksCalendarFragment {
            val fragment = UpsellBedBanksCalendarFragment()
            fragment.arguments = BundleUtils.bundleOf(
                UPSELL_INFORMATION to upsellSelectionInformation
            )
            return fragment
        }
    }
}

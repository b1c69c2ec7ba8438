/*
 * Shows a scrollable month calendar for choosing a stay's check-in and check-out, coloring each
 * day from the availabilities and prices in the passed UpsellSelectionInformation. newInstance
 * puts that information in the arguments, onCreate reads it back, and onViewCreated builds a
 * CalendarAdapter that calls back into this fragment as day, week and month decorator and as
 * CalendarListener. Taps arrive in onCheckInSelected, which moves a two-state machine between
 * picking a start and picking an end, updates the stored selection and booking status, and reports
 * each change to the CalendarHost. isDateSelectable and bindDayView read that same selection,
 * state and status whenever days are drawn.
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
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.ui.calendar.adapter.CalendarAdapter
import com.norvino.smartboxbeneficiary.utils.FeatureToggles
import com.norvino.smartboxbeneficiary.utils.extensions.NightsCalculator
import com.norvino.smartboxbeneficiary.utils.extensions.bundleOfPairs
import com.norvino.smartboxbeneficiary.utils.extensions.letBoth
import com.norvino.smartboxbeneficiary.utils.mappers.UpsellStatusMapper
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarDayView
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarDayView.SelectionRangePosition
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarMonthView
import com.norvino.smartboxbeneficiary.views.calendar.views.UpsellCalendarWeekView
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period
import org.threeten.bp.temporal.ChronoUnit

class UpsellWithMelveToBookingCalendarFragment : BaseFragment(),
    UpsellCalendarDayView.DayDecorator,
    UpsellCalendarWeekView.WeekDecorator,
    UpsellCalendarMonthView.MonthDecorator,
    CalendarListener {

    /**
     * Null until onCreate reads the arguments; while null, onCheckInSelected, bindDayView and
     * onViewCreated do nothing.
     */
    private var selectionInfo: UpsellSelectionInformation? = null

    /**
     * Assigned only in onViewCreated and only when selectionInfo is present; onCheckInSelected
     * touches it only inside the same null check.
     */
    private lateinit var calendarAdapter: CalendarAdapter

    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * These three are set to this fragment in onCreate and handed to the adapter constructor in
     * onViewCreated.
     */
    private var dayListener: UpsellCalendarDayView.DayDecorator? = null
    private var weekListener: UpsellCalendarWeekView.WeekDecorator? = null
    private var monthListener: UpsellCalendarMonthView.MonthDecorator? = null

    /**
     * Read once from the feature toggles when the fragment is constructed, then passed with
     * ChronoUnit.DAYS to the e call in isDateSelectable.
     */
    private val minStayDays = FeatureToggles.getLong(AppConstants.MIN_STAY_DAYS_KEY)

    /**
     * Status of the whole selection: recomputed by UpsellStatusMapper on view creation and after
     * each accepted tap, and set to UNAVAILABLE when a tapped check-in has neither AVAILABLE nor
     * PROVISIONAL status.
     */
    private var bookingStatus: DateAvailability.Status? = null

    /**
     * Idle means the next accepted tap picks a check-in; Selected means it picks a check-out.
     */
    private var selectionState: SelectionState = SelectionState.Idle

    // Parent fragment, or else the context, when it implements CalendarHost
    private val parentListener by lazy {
        (parentFragment ?: context) as? CalendarHost
    }

    // Listener to listen the vertical scroll change
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Sends the total offset from computeVerticalScrollOffset rather than the per-event
            // dy.
            parentListener?.onCalendarScrolled(recyclerView.computeVerticalScrollOffset())
        }
    }

    /**
     * Days already inside the drawn range are selectable at once; with no selection info every
     * other date is refused.
     */
    override fun isDateSelectable(date: LocalDate, selectionPosition: SelectionRangePosition?): Boolean {
        if (selectionPosition != null) return true

        // Returns null when the date has no entry in the availability map.
        fun getDateAvailablityStatus(date: LocalDate): DateAvailability.Status? {
            return selectionInfo?.bookingInformation?.availabilities?.get(date)?.dayStatus
        }

        val info = selectionInfo ?: return false
        // In Idle any date may be tapped as a check-in, because onCheckInSelected checks the day's
        // availability itself.
        if (selectionState == SelectionState.Idle) return true

        val startDate = info.selectedStart

        // With no start, or when the date passes the r check against the start day, only the day's
        // own status decides; a date missing from the map yields false.
        if (startDate == null || date.r(startDate.toLocalDate())) {
            return getDateAvailablityStatus(date)?.let { status ->
                when (status) {
                    DateAvailability.Status.AVAILABLE, DateAvailability.Status.PROVISIONAL -> {
                        true
                    }

                    else -> false
                }
            } ?: false
        }

        // minStayDays is applied to the date here as a count of days before the comparison with
        // the start.
        val shiftedDate = date.e(minStayDays, ChronoUnit.DAYS)

        // A shifted date that passes the r check is accepted without looking at availability;
        // otherwise the same AVAILABLE or PROVISIONAL rule as above applies.
        return if (shiftedDate.r(startDate.toLocalDate())) {
            true
        } else {
            getDateAvailablityStatus(date)?.let { status ->
                when (status) {
                    DateAvailability.Status.AVAILABLE, DateAvailability.Status.PROVISIONAL -> {
                        true
                    }

                    else -> false
                }
            } ?: false
        }
    }

    /**
     * Handles each tap. A tap that starts a selection must land on an AVAILABLE or PROVISIONAL
     * day, and any other day clears both the adapter and the stored selection; in Selected state a
     * tap becomes the check-out and the state returns to Idle.
     */
    override fun onCheckInSelected(checkInDate: LocalDateTime?) {
        if (isDetached) return
        selectionInfo?.let { info ->
            var newSelectionInfo = info

            val startDate = info.selectedStart
            // A tap passing the r check against the current start begins a new check-in even in
            // Selected state; false when there is no start.
            val restartsSelection = startDate != null && startDate.r(checkInDate)

            if (selectionState == SelectionState.Idle || restartsSelection) {
                // Get the status of the selected day from the booking information.
                val dayStatus = info.bookingInformation.availabilities[checkInDate?.toLocalDate()]?.dayStatus

                // A null check-in date, or a date missing from the map, gives a null status and
                // falls into the else branch.
                when (dayStatus) {
                    DateAvailability.Status.AVAILABLE, DateAvailability.Status.PROVISIONAL -> {
                        // If the day is available or provisional, set the start date.
                        calendarAdapter.setCheckInDate(checkInDate?.toLocalDate())
                        newSelectionInfo = info.copy(selectedStart = checkInDate,
                            selectedEnd = null)
                        selectionInfo = newSelectionInfo

                        // Update the selection state to SELECTED.
                        selectionState = SelectionState.Selected

                        bookingStatus = UpsellStatusMapper.StatusResolver.getBookingStatus(newSelectionInfo)

                    }

                    else -> {
                        // If the day is unavailable, reset the selection and set a new start date.
                        calendarAdapter.setCheckInDate(null)
                        // The stored selection is cleared but selectionState is left as it was, so
                        // a restart from Selected stays Selected.
                        selectionInfo = info.copy(selectedStart = null,
                            selectedEnd = null) // reset both
                        // The host still receives the tapped date as start, although the stored
                        // selection now has none.
                        newSelectionInfo = info.copy(selectedStart = checkInDate, selectedEnd = null)
                        bookingStatus = DateAvailability.Status.UNAVAILABLE

                    }
                }
            } else if (selectionState == SelectionState.Selected) {
                // Set the end date of the selection when in SELECTED state.
                calendarAdapter.setCheckOutDate(checkInDate?.toLocalDate())
                // Only the end changes and the start is kept; the check-out day's own status is
                // not looked up here.
                newSelectionInfo = info.copy(selectedEnd = checkInDate)
                selectionInfo = newSelectionInfo
                // Update the selection state back to IDLE.
                selectionState = SelectionState.Idle
                bookingStatus = UpsellStatusMapper.StatusResolver.getBookingStatus(newSelectionInfo)

            }

            // Update the parent listener with the new selection information.
            parentListener?.onSelectionChanged(newSelectionInfo)
        }
    }

    /**
     * Styles one day cell in three passes: its availability color and price from its own map
     * entry, then selected and range colors from the booking status, then whether it is marked
     * selectable and shows an extension.
     */
    override fun bindDayView(
        date: LocalDate,
        selectionPosition: SelectionRangePosition?,
        view: UpsellCalendarDayView,
    ) {
        if (isDetached) return
        fun calendarDayPrice(date: LocalDate) =
            selectionInfo?.bookingInformation?.availabilities?.get(date)?.price

        fun getDateAvailablityStatus(date: LocalDate): DateAvailability.Status? {
            return selectionInfo?.bookingInformation?.availabilities?.get(date)?.dayStatus
        }

        selectionInfo?.let { info ->

            when (info.bookingInformation.availabilities[date]?.dayStatus) {
                DateAvailability.Status.AVAILABLE -> {
                    view.setAvailabilityColor(R.color.calendarAvailable)
                    view.setupPriceInfo(calendarDayPrice(date))
                }

                DateAvailability.Status.PROVISIONAL -> {
                    view.setAvailabilityColor(R.color.calendarProvisional)
                    view.setupPriceInfo(calendarDayPrice(date))
                }

                else -> {
                    // Days that are neither AVAILABLE nor PROVISIONAL get no price and keep
                    // whatever availability color the view already has.
                    view.setupPriceInfo(null)
                }
            }

            // Local copy shadows the field, so the per-day override below never changes the shared
            // status.
            var bookingStatus = bookingStatus

            // While only a start date is chosen, the day's own status is used when it has one
            if (info.selectedEnd == null && info.selectedStart != null) {
                getDateAvailablityStatus(date)?.let {
                    bookingStatus = it
                }
            }
            if (selectionPosition != null) {
                val selectionType = selectionPosition.selectionType

                // For example, PROVISIONAL sets both selected and range colors to
                // calendarProvisionalSelected, while null or UNAVAILABLE falls to
                // calendarUnavailableSelected.
                when (bookingStatus) {
                    DateAvailability.Status.AVAILABLE -> {

                        view.setSelectedColor(R.color.colorInstantBooking)
                        view.setRangeColor(R.color.colorInstantBooking)
                    }

                    DateAvailability.Status.PROVISIONAL -> {
                        view.setSelectedColor(R.color.calendarProvisionalSelected)
                        view.setRangeColor(R.color.calendarProvisionalSelected)
                    }

                    else -> {
                        view.setSelectedColor(R.color.calendarUnavailableSelected)
                        view.setRangeColor(R.color.calendarUnavailableSelected)
                    }
                }

                // Style the selected dates based on their position in the range.
                if (selectionType != SelectionRangePosition.SelectionType.CHECK_OUT_UPSELL &&
                    selectionType != SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED
                ) {
                    info.selectedStart?.let {
                        // The range position's offset is passed to o0 on the start, and the cell
                        // is then compared with that result through q and u.
                        val offsetDate = it.o0(selectionPosition.offset)
                        // Cells failing both checks stay selectable with an extension unless their
                        // own status is UNAVAILABLE; a missing map entry does not count as
                        // UNAVAILABLE here.
                        if (!date.q(offsetDate.toLocalDate()) && !date.u(offsetDate.toLocalDate())) {
                            if (getDateAvailablityStatus(date) != DateAvailability.Status.UNAVAILABLE) {
                                view.markSelectable()
                                view.showExtension()
                            } else {
                                view.markUnselectable()
                                view.hideExtension()
                            }
                        } else {
                            view.markUnselectable()
                            view.hideExtension()
                        }
                    }
                } else {
                    // Check-out cells stay selectable but never show an extension.
                    view.markSelectable()
                    view.hideExtension()
                }
            } else if (date != LocalDate.q0()) {
                view.setTextStyle(R.color.colorAccent)
                when (bookingStatus) {
                    DateAvailability.Status.AVAILABLE -> {
                        view.setSelectedColor(R.color.colorInstantBooking)
                        view.setRangeColor(R.color.colorInstantBooking)
                    }

                    DateAvailability.Status.PROVISIONAL -> {
                        view.setSelectedColor(R.color.calendarProvisionalSelected)
                        view.setRangeColor(R.color.calendarProvisionalSelected)
                    }

                    else -> {
                        view.setSelectedColor(R.color.calendarUnavailableSelected)
                        view.setRangeColor(R.color.calendarUnavailableSelected)
                    }
                }

                // While only a start date is chosen, available days within the stay limit are styled as selectable.
                if (info.selectedEnd == null && info.selectedStart != null) {

                    info.selectedStart?.let {
                        if (date.q(it.toLocalDate()) || date.u(it.toLocalDate())) {
                            val rangeLimit =
                                it.toLocalDate()
                                    .D0(info.bookingInformation.maxNights)
                            // Only cells passing the r check against that limit and having
                            // AVAILABLE or PROVISIONAL status are opened up; the rest keep their
                            // earlier styling.
                            if (date.r(rangeLimit)) {
                                val dayStatus = getDateAvailablityStatus(date)
                                if (dayStatus == DateAvailability.Status.AVAILABLE ||
                                    dayStatus == DateAvailability.Status.PROVISIONAL
                                ) {
                                    view.showExtension()
                                    view.markSelectable()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the month title in raw pixels from the dimension resource, so the value is not scaled
     * a second time, then gives it a neutral background and bottom-start gravity.
     */
    override fun decorateMonth(date: LocalDate, view: UpsellCalendarMonthView) {
        if (isDetached) return
        view.findViewById<TextView>(ViewIds.calendar_month_title).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.upsell_calendar_month_text_size).toFloat(),
        )
        view.findViewById<TextView>(ViewIds.calendar_month_title)
            .setBackgroundResource(R.color.colorNeutralMinus6)
        view.findViewById<TextView>(ViewIds.calendar_month_title).setGravity(Gravity.START or Gravity.BOTTOM)
    }

    /**
     * Adds the default margin on the left and right only; top and bottom padding become zero.
     */
    override fun decorateWeek(date: LocalDate, view: UpsellCalendarWeekView) {
        if (isDetached) return
        view.setPadding(
            resources.getDimensionPixelSize(R.dimen.default_margin),
            0,
            resources.getDimensionPixelSize(
                R.dimen.default_margin,
            ),
            0,
        )
    }

    /**
     * Reads the selection under the same key newInstance writes; a missing or differently keyed
     * argument leaves selectionInfo null and the calendar unbuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectionInfo =
                it.getParcelable<UpsellSelectionInformation?>("BookingCalendarFragment.upsell_information")
        }
        // The fragment acts as its own decorators; these fields carry that into the adapter.
        dayListener = this
        weekListener = this
        monthListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.calendar_fragment, container, false)
    }

    /**
     * Removes the scroll listener added in onViewCreated so the list stops reporting offsets to
     * the host.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<RecyclerView>(ViewIds.calendar_months)
            .removeOnScrollListener(scrollListener)
    }

    /**
     * Builds the calendar only when selection info exists, deriving the initial booking status,
     * night count and scroll position from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionInfo?.let {
            bookingStatus = UpsellStatusMapper.StatusResolver.getBookingStatus(it)
            layoutManager = LinearLayoutManager(activity)
            // nights is daysBetween plus one, so a result of 3 gives 4; when letBoth yields null
            // it falls back to 1.
            val nights: Int = it.selectedStart.letBoth(it.selectedEnd) { start, end ->
                NightsCalculator.daysBetween(start, end) + 1
            }?.toInt() ?: 1
            calendarAdapter =
                CalendarAdapter(
                    this,
                    dayListener,
                    weekListener,
                    monthListener,
                    it.selectedStart?.toLocalDate(),
                    it.selectedEnd?.toLocalDate(),
                    nights,
                    it.bookingInformation.maxNights,
                    it.cancellationInfo,
                )
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).adapter =
                calendarAdapter
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).layoutManager =
                layoutManager
            // The position is the Period between a date built from LocalDate.q0() and the start
            // day, turned into an Int through e; it is 0 when there is no start.
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months).scrollToPosition(
                it.selectedStart?.let { selectStartDate ->
                    Period.between(
                        LocalDate.q0().V0(1),
                        selectStartDate.toLocalDate(),
                    ).e().toInt()
                }
                    ?: 0,
            ) // scroll to the selected start date
            // Added last, after the adapter and layout manager are in place.
            requireView().findViewById<RecyclerView>(ViewIds.calendar_months)
                .addOnScrollListener(scrollListener)

        }
    }

    companion object {
        /**
         * The argument key here must match the one read in onCreate.
         */
        fun newInstance(upsellSelectionInformation: UpsellSelectionInformation) =
            UpsellWithMelveToBookingCalendarFragment().apply {
                arguments = bundleOfPairs(
                    "BookingCalendarFragment.upsell_information" to upsellSelectionInformation,
                )
            }

        /**
         * Only these two objects exist, so comparing against Idle and Selected covers every state.
         */
        private sealed class SelectionState {
            object Idle : SelectionState()
            object Selected : SelectionState()
        }
    }
}

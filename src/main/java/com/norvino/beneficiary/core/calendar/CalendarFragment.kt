/*
 * A date picker screen that lets the user choose one day or a start and end range. When the CTA is
 * tapped it passes the choice to a parent CalendarPageListener and then closes through back
 * navigation. onCreate reads the titles, selected dates, last bookable day, minimum night count
 * and mode from saved state or arguments, and onSaveInstanceState writes them back. onViewCreated
 * uses them to build the header and a CalendarAdapter inside a vertical RecyclerView. The fragment
 * is also the adapter's listener and its day, week and month decorator, so taps come back through
 * onStartDateSelected and onRangeSelected, and each bound cell is styled by decorate, onWeekBound
 * and onMonthBound.
 */
package com.norvino.beneficiary.core.calendar

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.FragmentCalendarBinding
import app.locale2.LocaleUtils
import app.resources2.ColorResources
import app.resources2.Dimen
import app.resources2.StringIds
import app.resources2.Styles
import app.util.daysBetween
import app.util.formatOrNull
import app.util.isSameMonth
import app.util.letIfAllNotNull2
import app.util.monthsBetween
import app.util.replaceKeyValue
import calendar.picker.CalendarAdapter
import calendar.picker.CalendarListener
import calendar.picker.CalendarPageListener
import com.norvino.beneficiary.core.calendar.view.CalendarDayView
import com.norvino.beneficiary.core.calendar.view.CalendarMonthView
import com.norvino.beneficiary.core.calendar.view.CalendarWeekView
import com.norvino.beneficiary.core.utils.SnapPreferenceScroller
import com.norvino.beneficiary.core.utils.enableEdgeToEdge
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setEnabledSafe
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.core.utils.show
import locale2.LanguageManager
import org.threeten.bp.LocalDate
import app.util.monthsBetween
import org.koin.android.ext.android.getKoin

class CalendarFragment :
    Fragment(),
    CalendarListener,
    CalendarDayView.Decorator,
    CalendarMonthView.MonthDecorator,
    CalendarWeekView.WeekDecorator {
    /**
     * Set in onCreateView. Every view access goes through safe calls, so when this is null the
     * update is skipped rather than crashing.
     */
    private var binding: FragmentCalendarBinding? = null

    /**
     * Fetched from Koin on first use and then kept. It gives the same locale to the adapter and to
     * the date labels in updateRangeLabels.
     */
    private val localeSource: LanguageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LanguageManager>()
    }

    /**
     * The three decorator references are set to this fragment in onCreateView, handed to the
     * adapter in bindHeader, and cleared in onDestroyView.
     */
    private var dayListener: CalendarDayView.Decorator? = null

    private var weekListener: CalendarWeekView.WeekDecorator? = null

    private var monthListener: CalendarMonthView.MonthDecorator? = null

    /**
     * Assigned in bindHeader. scrollToPosition casts it to LinearLayoutManager, so it must stay a
     * LinearLayoutManager.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Created in bindHeader. The clear button handler and the selection callbacks use it, so they
     * must not run before onViewCreated.
     */
    private lateinit var calendarAdapter: CalendarAdapter

    private var title: String? = null

    private var startTitle: String? = null

    private var endTitle: String? = null

    private var selectedStartDate: LocalDate? = null

    private var selectedEndDate: LocalDate? = null

    /**
     * Last bookable day. decorate greys out later days and canSelect rejects them. When it is
     * null, neither check applies.
     */
    private var lastDayAvailable: LocalDate? = null

    private var infoMessage: String? = null

    /**
     * The initial value only holds until onCreate. That method falls back to RANGE_SELECTION when
     * no bundle supplies a mode.
     */
    private var mode: Int = CalendarFragment.Mode.SINGLE_SELECTION

    /**
     * Minimum number of nights, with -1 meaning no minimum. While it is -1, the nights info and
     * the minimum nights error are hidden and the end date check is skipped.
     */
    private var duration: Int = -1

    /**
     * Resolved once, on first access: the parent fragment if there is one, otherwise the hosting
     * context. If that object does not implement CalendarPageListener the result is null, and
     * every callback to it is silently skipped.
     */
    private val parentListener by lazy {
        (parentFragment ?: context) as? CalendarPageListener
    }

    /**
     * Only matters in range mode. Idle means the next tap starts a new range. Pending means a
     * start is set and a later tap becomes the end.
     */
    private var selectionState: SelectionState = SelectionState.IdleSelection

    private sealed class SelectionState {
        object IdleSelection : SelectionState()

        object PendingSelection : SelectionState()
    }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                // Sent on every scroll event, as the list's total vertical offset in pixels rather
                // than a month index.
                parentListener?.onMonthSelected(recyclerView.computeVerticalScrollOffset())
            }
        }

    /**
     * Smooth-scrolls with SnapPreferenceScroller, but only when the target is not already the
     * first visible item. This avoids restarting an animation that would not move the list.
     */
    private fun scrollToPosition(position: Int) {
        if (isDetached) {
            return
        }

        context?.apply {
            if ((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() != position) {
                val smoothScroller = SnapPreferenceScroller(this)
                smoothScroller.targetPosition = position
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * True for days strictly after the start, up to and including minimumDate, while no end is
     * chosen. Example: start on the 10th and minimum on the 13th mark the 11th, 12th and 13th.
     */
    private fun showsMinimumMarker(
        date: LocalDate,
        minimumDate: LocalDate?,
    ): Boolean =
        minimumDate != null &&
            selectedEndDate == null &&
            date.isAfter(selectedStartDate) &&
            (date.isBefore(minimumDate) || date.isEqual(minimumDate))

    /**
     * Reapplies the saved app locale to this fragment's resources. Strings and formats then keep
     * the user's chosen language after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let {
            val localizedTimezoneContext = LocaleUtils.applySavedLocale(it)
            resources.configuration.updateFrom(localizedTimezoneContext.resources.configuration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field prefers the saved state over the arguments, so values restored after
        // recreation win over the original launch values.
        title =
            savedInstanceState?.getString("CalendarFragment.title") ?: arguments?.getString(
                "CalendarFragment.title",
            )
        startTitle =
            savedInstanceState?.getString("CalendarFragment.startTitle") ?: arguments?.getString(
                "CalendarFragment.startTitle",
            )
        endTitle =
            savedInstanceState?.getString("CalendarFragment.endTitle") ?: arguments?.getString(
                "CalendarFragment.endTitle",
            )
        selectedStartDate =
            (savedInstanceState?.getSerializable("CalendarFragment.selectedStartDate") as? LocalDate)
                ?: (arguments?.getSerializable("CalendarFragment.selectedStartDate") as? LocalDate)
        // The key is spelled "selectedEndData" here and in onSaveInstanceState. Both spellings
        // must stay identical or the end date is lost on restore.
        selectedEndDate =
            (savedInstanceState?.getSerializable("CalendarFragment.selectedEndData") as? LocalDate)
                ?: (arguments?.getSerializable("CalendarFragment.selectedEndData") as? LocalDate)
        lastDayAvailable =
            (savedInstanceState?.getSerializable("CalendarFragment.lastDayAvailableToBook") as? LocalDate)
                ?: (arguments?.getSerializable("CalendarFragment.lastDayAvailableToBook") as? LocalDate)
        // When a saved bundle exists it always wins, because getInt there returns a non-null Int.
        // The -1 fallback only applies when there is no saved bundle.
        duration =
            savedInstanceState?.getInt("CalendarFragment.duration")
                ?: arguments?.getInt("CalendarFragment.duration", -1) ?: -1
        infoMessage =
            savedInstanceState?.getString("CalendarFragment.infoMessage") ?: arguments?.getString(
                "CalendarFragment.infoMessage",
            )
        // RANGE_SELECTION is used only when neither bundle exists. Otherwise getInt returns a
        // value, 0 when the key is absent, which equals SINGLE_SELECTION.
        mode =
            savedInstanceState?.getInt("CalendarFragment.mode") ?: arguments?.getInt(
                "CalendarFragment.mode",
            ) ?: CalendarFragment.Mode.RANGE_SELECTION
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        activity?.enableEdgeToEdge()

        // Registers this fragment as the day, week and month decorator. bindHeader later reads
        // these fields to build the adapter.
        dayListener = this
        weekListener = this
        monthListener = this

        // Inflate the layout for this fragment
        binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detaches the scroll listener so the old RecyclerView stops reporting offsets to the
        // parent once the view is gone.
        binding?.calendarContent?.removeOnScrollListener(scrollListener)
        dayListener = null
        weekListener = null
        monthListener = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("CalendarFragment.title", title)
        outState.putString("CalendarFragment.startTitle", startTitle)
        outState.putString("CalendarFragment.endTitle", endTitle)
        outState.putSerializable("CalendarFragment.selectedStartDate", selectedStartDate)
        outState.putSerializable("CalendarFragment.selectedEndData", selectedEndDate)
        outState.putSerializable("CalendarFragment.lastDayAvailableToBook", lastDayAvailable)
        outState.putInt("CalendarFragment.duration", duration)
        outState.putString("CalendarFragment.infoMessage", infoMessage)
        outState.putInt("CalendarFragment.mode", mode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // bindHeader creates calendarAdapter and the layout manager, which the clear button
        // handler depends on.
        bindHeader()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Clear resets both dates, the adapter highlight, the labels and the state to Idle. The
        // CTA stays disabled until a new valid selection is made.
        binding?.clearSelectionButton?.setThrottledClickListener(lifecycleScope) {
            selectedStartDate = null
            selectedEndDate = null
            calendarAdapter.setSelectedRange(null)
            calendarAdapter.setSelectedEndDate(null)
            updateRangeLabels(null, null)
            selectionState = SelectionState.IdleSelection
            binding?.ctaButton?.isEnabled = false
        }

        binding?.ctaButton?.setThrottledClickListener(lifecycleScope) {
            // Single mode sends the start date and range mode sends both dates only when both are
            // set. Either way the screen then closes, even when nothing was sent.
            when (mode) {
                CalendarFragment.Mode.SINGLE_SELECTION ->
                    selectedStartDate?.let { parentListener?.onStartDateSelected(it) }

                CalendarFragment.Mode.RANGE_SELECTION -> {
                    letIfAllNotNull2(selectedStartDate, selectedEndDate) { start, end ->
                        parentListener?.onRangeSelected(start, end)
                    }
                }
            }
            activity?.onBackPressed()
        }

        binding?.closeIcon?.setThrottledClickListener(lifecycleScope) {
            activity?.onBackPressed()
        }
    }

    private fun bindHeader() {
        // A plain title hides the range toolbar. If both range titles are also present, the next
        // block clears this title and shows the range toolbar again.
        title?.let {
            binding?.toolbar?.title = it
            binding?.calendarToolbarContent?.hide()
        }

        letIfAllNotNull2(startTitle, endTitle) { start, end ->
            binding?.toolbar?.title = ""
            binding?.rangeStartTitle?.text = start
            binding?.rangeEndTitle?.text = end
            binding?.calendarToolbarContent?.show()
        }

        // Fills the "number_of_nights" placeholder in both texts. For example, duration 3 puts "3"
        // into the included nights and minimum nights messages.
        if (duration != -1) {
            binding?.includedFirstNightsInfo?.text =
                getString(StringIds.calendar_included_nights).replaceKeyValue(
                    "number_of_nights",
                    duration.toString(),
                )
            binding?.minimumNightsErrorInfo?.text =
                getString(StringIds.calendar_validate_minimum_nights).replaceKeyValue(
                    "number_of_nights",
                    duration.toString(),
                )
        } else {
            binding?.nightsInfoContainer?.hide()
            binding?.errorMinimumNightsContainer?.hide()
        }

        updateRangeLabels(selectedStartDate, selectedEndDate)

        layoutManager = LinearLayoutManager(activity)

        val dayStyle = dayListener

        val weekStyle = weekListener

        val monthStyle = monthListener

        val locale = localeSource.getLocale()

        // One more than start.daysBetween(end), which counts both the first and the last day. It
        // is null unless both dates are restored.
        val stateSaver =
            letIfAllNotNull2(selectedStartDate, selectedEndDate) { start, end ->
                start.daysBetween(end) + 1
            }

        // Without a booking limit, the value from LocalDate.now() is passed as the last day.
        val lastDay =
            lastDayAvailable
                ?: LocalDate.now()

        // The arguments are positional, so their order must match the CalendarAdapter constructor.
        calendarAdapter =
            CalendarAdapter(
                this,
                dayStyle,
                weekStyle,
                monthStyle,
                locale,
                selectedStartDate,
                selectedEndDate,
                stateSaver,
                lastDay,
            )

        binding?.calendarContent?.apply {
            adapter = calendarAdapter
            layoutManager = this@CalendarFragment.layoutManager
            // Inside apply, this resolves to RecyclerView.scrollToPosition, an immediate jump
            // rather than the fragment's smooth scroll. The position is the number of months from
            // the first day of the current month to the start date, and 0 keeps the current month
            // at the top.
            scrollToPosition(
                selectedStartDate?.let { LocalDate.now().withDayOfMonth(1).monthsBetween(it) } ?: 0,
            )
            addOnScrollListener(scrollListener)
        }

        // The CTA starts enabled when either date was restored.
        binding?.ctaButton?.setEnabledSafe(
            selectedStartDate != null || selectedEndDate != null,
        )
    }

    /**
     * Brings the month of a newly selected day into view. If the duration-day span crosses into
     * the next month and the first row is short enough, it aims one item further so that both
     * months can show.
     */
    private fun scrollToDate(date: LocalDate?) {
        if (isDetached) {
            return
        }

        // duration is a non-null Int, so only a null date stops the scroll.
        letIfAllNotNull2(date, duration) { selectedDate, duration ->
            binding?.calendarContent?.let {
                val firstMonthsDate =
                    LocalDate
                        .now()
                        .withDayOfMonth(1)
                        .atStartOfDay()
                val dateMonthsSince =
                    selectedDate
                        .atStartOfDay()
                        .plusHours(5)
                val position = firstMonthsDate.monthsBetween(dateMonthsSince)
                // Last day of the minimum span. For example, 30 January with duration 3 gives 1
                // February, which is in a different month.
                val finalDate = selectedDate.plusDays(duration - 1L)
                if (selectedDate.isSameMonth(finalDate)) {
                    scrollToPosition(position)
                } else {
                    layoutManager.getChildAt(0)?.let { firstChild ->
                        if (firstChild.height * 1.2f < it.height) {
                            context?.apply {
                                val smoothScroller =
                                    SnapPreferenceScroller(this, 1).apply {
                                        targetPosition = position + 1
                                    }
                                layoutManager.startSmoothScroll(smoothScroller)
                            }
                        } else {
                            scrollToPosition(position)
                        }
                    }
                }
            }
        }
    }

    private fun updateRangeLabels(
        start: LocalDate?,
        end: LocalDate? = null,
    ) {
        // The lambda after ?: runs only when start is null, because the let block yields Unit,
        // which is not null.
        start?.let {
            binding?.calendarRangeStartValue?.text =
                it.formatOrNull("dd MMM yyyy", localeSource.getLocale())
            binding?.calendarRangeStartValue?.show()
            binding?.rangeStartTitle?.setTextAppearance(Styles.Body2)
        } ?: {
            binding?.calendarRangeStartValue?.hide()
            binding?.rangeStartTitle?.setTextAppearance(Styles.SectionTitles)
        }.invoke()

        if (mode == CalendarFragment.Mode.RANGE_SELECTION) {
            binding?.rangeSeparator?.show()
            end?.let {
                binding?.calendarRangeEndValue?.text = it.formatOrNull("dd MMM yyyy", localeSource.getLocale())
                binding?.calendarRangeEndValue?.show()
                binding?.rangeEndTitle?.setTextAppearance(Styles.Body2)
            } ?: {
                binding?.calendarRangeEndValue?.hide()
                binding?.rangeEndTitle?.setTextAppearance(Styles.SectionTitles)
            }.invoke()

            // Extra nights are the nights beyond the minimum, floored at 0. For example, the 10th
            // to the 15th with duration 3 gives 5 - 3 = 2, and a missing date gives 0.
            if (duration != -1) {
                val extra =
                    if (start != null && end != null) {
                        (start.daysBetween(end) - duration).coerceAtLeast(0)
                    } else {
                        0
                    }
                binding?.melveToInfo?.text = getString(StringIds.calendar_extra_nights) + " " + extra
            }
        } else {
            // Single mode shows no end date, separator or nights info.
            binding?.calendarRangeEndValue?.hide()
            binding?.rangeSeparator?.hide()
            binding?.nightsInfoContainer?.hide()
        }
    }

    /**
     * Reported by the calendar picker. It shows the minimum nights error and blocks confirmation.
     */
    override fun onCancel() {
        binding?.errorMinimumNightsContainer?.show()
        binding?.ctaButton?.isEnabled = false
    }

    /**
     * This uses the same LocalDate.now() reference as styling. Days beyond lastDayAvailable are never
     * selectable.
     */
    override fun canSelect(
        date: LocalDate,
        selectionPosition: CalendarDayView.SelectionRangePosition?,
    ): Boolean = date.isAfter(LocalDate.now()) && lastDayAvailable?.isBefore(date) != true

    /**
     * The day views report a whole range by its two taps; a range given at once goes through the
     * same two steps, start then end.
     */
    override fun onRangeSelected(startDate: LocalDate, endDate: LocalDate) {
        // Resetting to Idle first makes the first call start a new range. The second call then
        // becomes its end if it falls after the start.
        selectionState = SelectionState.IdleSelection
        onStartDateSelected(startDate)
        onStartDateSelected(endDate)
    }

    override fun onStartDateSelected(date: LocalDate) {
        if (isDetached) {
            return
        }

        // Mode decides whether a tap replaces a single day or advances the two-step range
        // selection.
        when (mode) {
            CalendarFragment.Mode.SINGLE_SELECTION -> {
                // Single mode highlights, scrolls, stores and enables the CTA at once, so every
                // tap replaces the previous day.
                calendarAdapter.setSelectedRange(date)
                scrollToDate(date)
                selectedStartDate = date
                binding?.ctaButton?.isEnabled = true
            }

            CalendarFragment.Mode.RANGE_SELECTION -> {
                // Captured before any change so the comparisons below use the start as it was
                // before this tap.
                val currentStart = selectedStartDate
                // a new start date is picked unless an end date is pending after the current start
                if (selectionState == SelectionState.IdleSelection ||
                    (currentStart != null && (currentStart.isEqual(date) || currentStart.isAfter(date)))
                ) {
                    // Starts a new range. With a duration set, the adapter receives a suggested
                    // end of start plus duration, so the 10th with duration 3 suggests the 13th.
                    // selectedEndDate stays null and the CTA stays off until a real end is tapped.
                    selectedStartDate = date
                    val endDate =
                        if (duration != -1 && date != null) {
                            date.plusDays(duration.toLong())
                        } else {
                            null
                        }
                    calendarAdapter.setSelectedRange(date, endDate)
                    selectionState = SelectionState.PendingSelection
                    selectedEndDate = null
                    updateRangeLabels(date)
                    binding?.ctaButton?.isEnabled = false
                } else if (selectionState == SelectionState.PendingSelection && date != null && date.isAfter(currentStart)) {
                    selectedEndDate = date
                    calendarAdapter.setSelectedEndDate(date)
                    selectionState = SelectionState.IdleSelection
                    updateRangeLabels(selectedStartDate, date)
                    // A range shorter than the minimum is shown but cannot be confirmed. For
                    // example, the 10th to the 12th with duration 3 gives 2 nights, which is less
                    // than 3, so the error shows and the CTA is disabled.
                    selectedStartDate?.let { start ->
                        if (duration != -1 && start.daysBetween(date) < duration) {
                            binding?.errorMinimumNightsContainer?.show()
                            binding?.ctaButton?.isEnabled = false
                        } else {
                            binding?.errorMinimumNightsContainer?.hide()
                            binding?.ctaButton?.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onMonthBound(
        date: LocalDate,
        view: CalendarMonthView,
    ) {
        if (isDetached) {
            return
        }

        // Hides the weekday names per month and styles the month title, aligned to the bottom
        // start of the header.
        view.setMonthWeekdayNameVisibility(false)
        context?.let {
            view.setHeaderStyle(
                Styles.Body1,
                ContextCompat.getColor(it, ColorResources.calendar_month_background),
                Gravity.START or Gravity.BOTTOM,
            )
        }
    }

    /**
     * The branches are checked in order and the first match wins. A selected day is always styled
     * as selected, and today is styled as today even if it is past lastDayAvailable.
     */
    override fun decorate(
        date: LocalDate,
        minimumDate: LocalDate?,
        selectionPosition: CalendarDayView.SelectionRangePosition?,
        view: CalendarDayView,
    ) {
        if (isDetached) {
            return
        }

        // Today is never selectable in canSelect, yet this branch gives it a distinct shaded
        // marker.
        val now = LocalDate.now()
        view.setPadding(
            resources.getDimensionPixelSize(
                Dimen.quarter_margin,
            ),
        )
        when {
            selectionPosition != null -> {
                view.applyTextStyle(
                    ColorResources.calendarSelectedText,
                    resources.getDimensionPixelSize(Dimen.calendar_small_day_text_size),
                    0,
                    CalendarDayView.TextStyle.BOLD,
                )
                view.tintBackgroundMarker(android.R.color.transparent)
                view.tintSelectionMarker(ColorResources.colorPrimary)
                view.animateSelection(
                    selectionPosition,
                    mode == CalendarFragment.Mode.RANGE_SELECTION,
                )

                view.setMinimumDateMarkerVisibility(false)
            }
            date.isEqual(now) -> {
                view.applyTextStyle(
                    ColorResources.colorNeutralPlus,
                    resources.getDimensionPixelSize(Dimen.calendar_small_day_text_size),
                    0,
                    CalendarDayView.TextStyle.BOLD,
                )
                view.tintBackgroundMarker(ColorResources.colorNeutralMinus5)
                view.setMinimumDateMarkerVisibility(false)
            }
            // The same limits as canSelect, so the days that cannot be tapped are shown greyed
            // out.
            date.isBefore(now) || lastDayAvailable?.let { date.isAfter(it) } == true -> {
                view.applyTextStyle(
                    ColorResources.colorNeutralMinus3,
                )
                view.tintBackgroundMarker(android.R.color.transparent)
                view.setMinimumDateMarkerVisibility(false)
            }

            showsMinimumMarker(date, minimumDate) -> {
                view.applyTextStyle(
                    ColorResources.colorNeutralPlus,
                )
                view.tintBackgroundMarker(android.R.color.transparent)
                // Removes the padding so the minimum date marker can fill the whole cell.
                view.setPadding(0, 0, 0, 0)
                view.setMinimumDateMarkerVisibility(true)
            }

            else -> {
                view.applyTextStyle(
                    ColorResources.colorNeutralPlus,
                )
                view.tintBackgroundMarker(android.R.color.transparent)
                view.setMinimumDateMarkerVisibility(false)
            }
        }
    }

    override fun onWeekBound(
        date: LocalDate,
        view: CalendarWeekView,
    ) {
        if (isDetached) {
            return
        }

        // Adds only horizontal margins to each week row. The vertical spacing comes from the day
        // cell padding in decorate.
        view.setPadding(
            resources.getDimensionPixelSize(Dimen.default_margin),
            0,
            resources.getDimensionPixelSize(Dimen.default_margin),
            0,
        )
    }

    /**
     * True only strictly between the start and minimumDate, and false when there is no start. For
     * example, start on the 10th and minimum on the 13th block the 11th and 12th, while the 13th
     * is marked but not blocked.
     */
    override fun isBlockedByMinimum(
        date: LocalDate,
        minimumDate: LocalDate,
    ): Boolean =
        selectedStartDate?.let {
            date.isAfter(it) &&
                date.isBefore(
                    minimumDate,
                )
        }
            ?: false

    /**
     * These constants are the values stored under the "CalendarFragment.mode" key, in both
     * arguments and saved state.
     */
    companion object Mode {
        const val SINGLE_SELECTION = 0
        const val RANGE_SELECTION = 1
    }
}

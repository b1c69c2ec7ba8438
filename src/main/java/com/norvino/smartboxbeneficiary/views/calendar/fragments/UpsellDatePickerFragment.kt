/*
 * Drives a full-screen date picker for an upsell booking. It hosts one of several calendar
 * fragments as a child, shows the chosen check-in and check-out dates with animated labels, and
 * fills the footer with price, night counts and a popover. Arguments are read when the view model
 * is created. onModelReady then binds click streams to the model, observes its LiveData and
 * finally loads the child calendar. Date picks arrive through the CalendarHost callbacks and go to
 * the model, and selectionUpdates refresh the labels and footer. Popovers are sequenced through a
 * Handler and the currentPopover pair, and releaseResources detaches layout listeners and cancels
 * label animations.
 */
package com.norvino.smartboxbeneficiary.views.calendar.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import b.g.k.s

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.presentation.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.presentation.calendar.viewmodels.UpsellDatePickerViewModel
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.utils.PriceFormatter
import com.norvino.smartboxbeneficiary.utils.extensions.NightsCalculator
import com.norvino.smartboxbeneficiary.utils.extensions.bundleOf
import com.norvino.smartboxbeneficiary.utils.extensions.replacePlaceholder
import com.norvino.smartboxbeneficiary.utils.upsell.UpsellStatusMapper
import com.norvino.smartboxbeneficiary.utils.views.afterMeasured
import com.norvino.smartboxbeneficiary.utils.views.applySpacing
import com.norvino.smartboxbeneficiary.utils.views.clicks
import com.norvino.smartboxbeneficiary.utils.views.doOnAnimationEnd
import com.norvino.smartboxbeneficiary.utils.views.hide
import com.norvino.smartboxbeneficiary.utils.views.show
import com.norvino.smartboxbeneficiary.utils.views.showIf
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseStatefulNorvinoViewModelFragment
import com.norvino.smartboxbeneficiary.views.base.navigation.FragmentNavigator
import com.norvino.smartboxbeneficiary.views.base.viewmodels.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation

import kotlin.math.max

import org.jetbrains.anko.f
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.format.TextStyle
import org.threeten.bp.g_2

class UpsellDatePickerFragment :
    BaseStatefulNorvinoViewModelFragment<UpsellDatePickerViewModel>(),
    CalendarHost {

    companion object {

        /**
         * Used as the tag for FragmentNavigator when the price breakdown is shown.
         */
        private const val TAG = "UpsellDatePickerFragment"

        /**
         * Both factories write the voucher id and the last bookable day, but each writes only one
         * of the two information keys; createModel and loadCalendar pick their branch by which of
         * them is present.
         */
        private const val INSTANCE_ARGUMENT_UPSELL_INFORMATION = "UpsellDatePickerFragment.upsell_information"
        private const val INSTANCE_ARGUMENT_GLOBAL_INFORMATION = "UpsellDatePickerFragment.global_information"
        private const val INSTANCE_ARGUMENT_CURRENT_VOUCHER_ID = "UpsellDatePickerFragment.currentVoucherId"
        private const val INSTANCE_ARGUMENT_LAST_DAY_AVAILABLE_TO_BOOK = "UpsellDatePickerFragment.lastDayAvailableToBook"

        /**
         * These live in the companion object, so they are shared by every instance of the
         * fragment; each label animation overwrites them and cancelAnimations sets them back to
         * null.
         */
        private var sizeAnimator: ValueAnimator? = null
        private var currentAnimatorSet: AnimatorSet? = null

        /**
         * The last bookable day is taken from the selection information itself, so readArguments
         * always finds a value for that key.
         */
        fun newInstance(
            upsellSelectionInformation: UpsellSelectionInformation,
            currentVoucherId: String?
        ): UpsellDatePickerFragment {
            val frag = UpsellDatePickerFragment()

            frag.arguments = bundleOf(
                INSTANCE_ARGUMENT_UPSELL_INFORMATION to upsellSelectionInformation,
                INSTANCE_ARGUMENT_CURRENT_VOUCHER_ID to currentVoucherId,
                INSTANCE_ARGUMENT_LAST_DAY_AVAILABLE_TO_BOOK to upsellSelectionInformation.lastDayAvailableToBook,
            )

            return frag
        }

        /**
         * The global value may be null; without upsell information loadCalendar shows the simple
         * calendar with this value and the last bookable day.
         */
        fun newInstanceWithGlobal(
            globalInformation: g_2?,
            currentVoucherId: String?,
            lastDayAvailableToBook: LocalDate
        ): UpsellDatePickerFragment {
            val frag = UpsellDatePickerFragment()

            frag.arguments = bundleOf(
                INSTANCE_ARGUMENT_GLOBAL_INFORMATION to globalInformation,
                INSTANCE_ARGUMENT_CURRENT_VOUCHER_ID to currentVoucherId,
                INSTANCE_ARGUMENT_LAST_DAY_AVAILABLE_TO_BOOK to lastDayAvailableToBook
            )

            return frag
        }
    }

    /**
     * Filled in by readArguments from createModel, before onModelReady and loadCalendar read them.
     */
    private var upsellInformation: UpsellSelectionInformation? = null
    private var globalInformation: g_2? = null
    private var currentVoucherId: String? = null
    private lateinit var lastDayAvailableToBook: LocalDate

    /**
     * Dates currently shown in the labels; null means the label is in its large title state.
     * setCheckInDate and setCheckOutDate compare new values against these to choose between
     * animating in, cross-fading or animating out.
     */
    private var checkInDate: g_2? = null
    private var checkOutDate: g_2? = null
    /**
     * Last total shown, so updatePriceBreakdown animates only when the formatted price actually
     * changes.
     */
    private var totalPayText: String? = null

    /**
     * At most one running set per label, keyed by the label view, so a new animation on that label
     * can cancel the previous one.
     */
    private val labelAnimatorSets = hashMapOf<TextView, AnimatorSet>()

    /**
     * Layout listeners grouped by the view they were registered on, kept so releaseResources can
     * detach them from the view tree observer.
     */
    private val globalLayoutListeners = hashMapOf<View, MutableList<ViewTreeObserver.OnGlobalLayoutListener>>()

    private fun addGlobalLayoutListener(
        keyView: View,
        afterMeasuredNeverRemoved: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        Logger.log(
            "UpsellDatePickerFragment",
            "addTo listOfRefs $globalLayoutListeners, keyView($keyView) -> $afterMeasuredNeverRemoved"
        )
        // Appends to the existing list for this view or starts a new one; adding the same listener
        // twice stores it twice.
        globalLayoutListeners[keyView]?.let { list ->
            list.add(afterMeasuredNeverRemoved)
            globalLayoutListeners[keyView] = list
        } ?: run {
            globalLayoutListeners[keyView] = mutableListOf(afterMeasuredNeverRemoved)
        }
    }

    private fun removeGlobalLayoutListeners(keyView: View) {
        Logger.log("UpsellDatePickerFragment", "clean listOfRefs $globalLayoutListeners")
        // Removes every listener recorded for this view and then drops its entry, so a second call
        // for the same view does nothing.
        globalLayoutListeners[keyView]?.forEach { listener ->
            keyView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListeners -= keyView
    }

    /**
     * Shrinks the label from its current size to the label text size with the regular font while
     * fading the value view in, both over 200 ms. Starting from the current size means an
     * interrupted out-animation is reversed from wherever it stopped.
     */
    private fun animateLabelIn(c: TextView, value: TextView) {
        // Only one animation runs per label at a time. Starting a new one cancels that label's
        // running set, and the label keeps whatever size it had reached.
        labelAnimatorSets[c]?.cancel()

        sizeAnimator = ValueAnimator.ofFloat(
            c.textSize,
            resources.getDimensionPixelSize(R.dimen.global_calendar_text_size_label).toFloat()
        ).apply {
            duration = 200L
            addUpdateListener {
                c.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
                c.typeface = ResourcesCompat.getFont(requireContext(), R.font.din_comp)
            }
        }

        // The value is shown only after the previous set is cancelled: cancelling a running
        // out-animation still runs its end listener, which hides the value, so swapping these
        // steps would leave the value hidden.
        value.showIf(true)

        val alphaAnim = ObjectAnimator.ofFloat(value, View.ALPHA, 0f, 1f).apply {
            duration = 200L
        }

        currentAnimatorSet = AnimatorSet().apply {
            play(sizeAnimator).with(alphaAnim)
            start()
        }
        // Recorded so that the next in or out animation on this label can cancel it.
        labelAnimatorSets[c] = currentAnimatorSet!!
    }

    /**
     * Reverse of animateLabelIn: grows the label back to the title size with the bold font and
     * fades the value out over 200 ms, hiding it only once the fade ends.
     */
    private fun animateLabelOut(b: TextView, value: TextView) {
        labelAnimatorSets[b]?.cancel()

        val textSizeAnimator = ValueAnimator.ofFloat(
            b.textSize,
            resources.getDimensionPixelSize(R.dimen.global_calendar_text_size_title).toFloat()
        ).apply {
            duration = 200L
            addUpdateListener {
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
                b.typeface = ResourcesCompat.getFont(requireContext(), R.font.din_comp_bold)
            }
        }

        val alphaAnim = ObjectAnimator.ofFloat(value, View.ALPHA, 1f, 0f).apply {
            duration = 200L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Runs on cancel as well as on normal completion, since Android calls
                    // onAnimationEnd after onAnimationCancel.
                    value.showIf(false)
                }
            })
        }

        currentAnimatorSet = AnimatorSet().apply {
            play(textSizeAnimator).with(alphaAnim)
            start()
        }
        labelAnimatorSets[b] = currentAnimatorSet!!
    }

    /**
     * Cancels the shared set and every per-label set and forgets them all, so no label animation
     * keeps running after release.
     */
    private fun cancelAnimations() {
        sizeAnimator?.removeAllListeners()
        currentAnimatorSet?.cancel()
        labelAnimatorSets.values.forEach { it.cancel() }
        labelAnimatorSets.clear()

        sizeAnimator = null
        currentAnimatorSet = null
    }

    /**
     * Moves the check-in label between three states. From empty to a date, it sets the text and
     * animates the label in; from one date to another, it only cross-fades the text; on null, it
     * clears the text and animates the label out if a date was shown. For example, picking one
     * date and then a later one animates the label once and then cross-fades.
     */
    private fun setCheckInDate(selectedDate: g_2?) {
        selectedDate?.let { date ->
            if (checkInDate == null) {
                requireView().findViewById<TextView>(R.id.upsell_date_picker_check_in_value)!!.let {
                    it.text = DateTimeFormatter.h(FormatStyle.MEDIUM).format(date)

                    animateLabelIn(
                        requireView().findViewById<TextView>(R.id.upsell_date_picker_check_in_label)!!,
                        requireView().findViewById<TextView>(R.id.upsell_date_picker_check_in_value)!!
                    )

                    checkInDate = date
                }
            } else {
                // Equal dates leave the text untouched, so repeated updates with the same
                // selection do not replay the fade.
                if (checkInDate != date) {
                    requireView().findViewById<TextView>(R.id.upsell_date_picker_check_in_value)!!.animateTextChange(
                        DateTimeFormatter.h(FormatStyle.MEDIUM).format(date)
                    )
                    checkInDate = date
                }
            }
        } ?: run {
            // Cleared even when no date was shown, so a null input always leaves the value empty.
            requireView().findViewById<TextView?>(R.id.upsell_date_picker_check_in_value)!!.text = null

            // The label shrinks back only when a date had been shown, so repeated nulls do not
            // restart the out-animation.
            if (checkInDate != null) {
                animateLabelOut(
                    requireView().findViewById<TextView>(R.id.upsell_date_picker_check_in_label)!!,
                    requireView().findViewById<TextView>(R.id.upsell_date_picker_check_in_value)!!
                )
                checkInDate = null
            }
        }
    }

    /**
     * Same three-state handling as setCheckInDate, applied to the check-out label, its value and
     * checkOutDate.
     */
    private fun setCheckOutDate(selectedDate: g_2?) {
        selectedDate?.let { date ->
            if (checkOutDate == null) {
                requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_value)!!.let {
                    it.text = DateTimeFormatter.h(FormatStyle.MEDIUM).format(date)

                    animateLabelIn(
                        requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_label)!!,
                        requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_value)!!
                    )

                    checkOutDate = date
                }
            } else {
                if (checkOutDate != date) {
                    requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_value)!!.animateTextChange(
                        DateTimeFormatter.h(FormatStyle.MEDIUM).format(date)
                    )
                    checkOutDate = date
                }
            }
        } ?: run {
            requireView().findViewById<TextView?>(R.id.upsell_date_picker_check_out_value)!!.text = null

            if (checkOutDate != null) {
                animateLabelOut(
                    requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_label)!!,
                    requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_value)!!
                )
                checkOutDate = null
            }
        }
    }

    /**
     * Inflated without attaching, as the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activities_detail_upsell_date_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Requires the view to still exist, because it looks up the included-nights text to detach the
     * listeners added in updateNightsLayout. Any remaining entries are then dropped and all label
     * animations cancelled.
     */
    override fun releaseResources() {
        removeGlobalLayoutListeners(
            requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!.findViewById<TextView>(
                R.id.upsell_calendar_included_component_text
            )!!
        )

        globalLayoutListeners.clear()
        cancelAnimations()
    }

    /**
     * Only the window insets are handled here; the rest of the screen is filled once the model is
     * ready, in onModelReady.
     */
    override fun setupViews(view: View) {
        view.applyFullScreenInsets()
    }

    /**
     * Colours the status bar, asks for dark status bar icons, and pads the top of the root
     * constraint layout by the system window top inset each time insets are dispatched, so content
     * starts below the status bar.
     */
    private fun View.applyFullScreenInsets() {
        s.g0(this)

        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)

        systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setOnApplyWindowInsetsListener { _, insets ->
            requireView().findViewById<ConstraintLayout>(R.id.upsell_date_picker_constraint_layout)!!
                .applySpacing(top = insets.systemWindowInsetTop)
            // Returned as received, without consuming them.
            insets
        }
    }

    /**
     * Click streams are bound and observers registered before loadCalendar adds the child calendar
     * and sets the initial labels.
     */
    override fun onModelReady() {
        val onCloseClicked = requireView().findViewById<ImageView>(R.id.upsell_date_picker_close_button)!!
            .clicks()

        val onApplyClicked = requireView().findViewById<View>(R.id.upsell_footer_bottom_bar)!!.findViewById<Button>(
            R.id.upsell_activity_details_cta_button
        )!!
            .clicks()

        // The lambda reports whether the price breakdown button is visible; updatePriceBreakdown
        // shows that button only when both start and end dates are selected.
        val onApplyEnabled = requireView().findViewById<ConstraintLayout>(R.id.upsell_activity_details_action_bar)!!
            .clicks()
            .C { _ ->
                requireView().findViewById<ImageView>(R.id.upsell_activity_details_price_breakdown_open_button)!!
                    .visibility == View.VISIBLE
            }

        model.bindActions(onCloseClicked, onApplyClicked, onApplyEnabled)

        // A final selection goes to the host CalendarHost: the upsell information when present,
        // otherwise just the check-in date.
        model.selectionResult.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                var (upsell, date) = it

                upsell?.let { it1 -> parentListener?.onUpsellSelectionChanged(it1) }
                    ?: parentListener?.onCheckInDateSelected(date)
            }
        })

        model.buttonEnabled.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<Button>(R.id.upsell_activity_details_cta_button)!!.isEnabled = it
        })

        // The check-in label prefers the selection's start over the plain date, and the footer
        // views are refreshed only when selection information is present.
        model.selectionUpdates.observe(viewLifecycleOwner, Observer { data: Pair<g_2?, UpsellSelectionInformation?>? ->
            data?.let { (date, selection) ->
                setCheckInDate(selection?.selectedStart ?: date)
                setCheckOutDate(selection?.selectedEnd)
                selection?.let {
                    updatePriceBreakdown(it)
                    updateIncludedNightsView(it)
                    updateMelveToView(it)
                }
            }
        })

        model.popoverEvents.observe(viewLifecycleOwner, Observer {
            it?.let(::handlePopoverEvent)
        })

        // Observed with the fragment itself as owner rather than viewLifecycleOwner. Focus is
        // cleared in the activity before the price breakdown is shown in the fragment container;
        // null parameters only clear focus.
        model.priceBreakdownParameters.observe(
            this, Observer { parameters ->
                activity?.let {
                    it.currentFocus?.clearFocus()
                }
                parameters?.let {
                    FragmentNavigator(
                        TAG, parentFragmentManager
                    ).showPriceBreakdown(
                        requireView().findViewById<FrameLayout>(R.id.upsell_date_picker_fragment_container)!!.id,
                        it
                    )
                }
            }
        )

        loadCalendar()
    }

    /**
     * Sequences the footer popovers. Pending callbacks are dropped first, so an older timed switch
     * cannot fire after a newer event. TimedCheckOutNotSelected first shows RangeNotSelected and,
     * 3 seconds later, its own popover if it is still the latest event. TimedUnavailableDate shows
     * at once and reverts to RangeNotSelected after 5 seconds under the same condition.
     */
    private fun handlePopoverEvent(f: PopoverType) {
        handler.removeCallbacksAndMessages(null)

        when (f) {
            PopoverType.TimedCheckOutNotSelected -> {
                handler.post {
                    slideInPopover(PopoverType.RangeNotSelected)

                    handler.postDelayed({
                        if (currentPopover.first == PopoverType.TimedCheckOutNotSelected) {
                            slideInPopover(f)
                        }
                    }, 3000)
                }
            }
            is PopoverType.TimedUnavailableDate -> {
                handler.post {
                    slideInPopover(f)

                    handler.postDelayed({
                        if (currentPopover.first is PopoverType.TimedUnavailableDate) {
                            slideInPopover(PopoverType.RangeNotSelected)
                        }
                    }, 5000)
                }
            }
            else -> {
                if (currentPopover != f) {
                    slideInPopover(f)
                }
            }
        }

        // Recorded synchronously, before the posted blocks run, so the delayed checks compare
        // against the most recent event.
        currentPopover = currentPopover.copy(first = f)
    }

    /**
     * Changes the popover only when a different type is requested. The container slides down by
     * its own height over 300 ms, and when that ends the new popover fragment is placed in it with
     * slide_up animations. The type is recorded at once, so repeated requests during the slide are
     * ignored.
     */
    private fun slideInPopover(popoverType: PopoverType) {
        if (currentPopover.second != popoverType) {
            // Returns quietly when the view is gone, as this can be reached from posted Handler
            // callbacks.
            if (view?.findViewById<FrameLayout>(R.id.upsell_date_picker_footer_popover_container) == null) {
                return
            }

            val popoverFragment = UpsellCalendarPopoverFragment.newInstance(popoverType)

            val ty = requireView().findViewById<FrameLayout>(R.id.upsell_date_picker_footer_popover_container)!!.height.toFloat()

            // Slide the current popover out, then swap in the new one
            val animation = TranslateAnimation(0f, 0f, 0f, ty).apply {
                duration = 300L
            }

            // The container is looked up again because the view may have been destroyed during the
            // 300 ms slide.
            animation.doOnAnimationEnd {
                view?.findViewById<FrameLayout>(
                    R.id.upsell_date_picker_footer_popover_container
                )?.let {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_up, 0, R.anim.slide_up, 0)
                        .q(it.id, popoverFragment)
                        .j()
                }
            }

            view?.findViewById<FrameLayout>(
                R.id.upsell_date_picker_footer_popover_container
            )?.startAnimation(animation)

            currentPopover = currentPopover.copy(second = popoverType)
        }
    }

    /**
     * Either information key may be absent; the last bookable day is cast as non-null, which holds
     * when one of the two factory methods built the arguments.
     */
    private fun readArguments() {
        upsellInformation = arguments?.getParcelable(INSTANCE_ARGUMENT_UPSELL_INFORMATION)
        globalInformation = arguments?.getSerializable(INSTANCE_ARGUMENT_GLOBAL_INFORMATION) as g_2?
        currentVoucherId = arguments?.getString(INSTANCE_ARGUMENT_CURRENT_VOUCHER_ID)
        lastDayAvailableToBook = arguments?.getSerializable(INSTANCE_ARGUMENT_LAST_DAY_AVAILABLE_TO_BOOK) as LocalDate
    }

    /**
     * Reads the arguments first, because they decide how the model is built. With upsell
     * information the model is built from it; otherwise it is built from the possibly null global
     * value. Both paths ask ViewModelProvider for the same class, so an existing model for this
     * fragment is returned instead of a new one.
     */
    override fun createModel(): UpsellDatePickerViewModel {
        readArguments()

        val application = application ?: throw IllegalStateException(
            "Application is required to create UpsellDatePickerFragment view model."
        )

        return upsellInformation?.let {
            ViewModelProvider(
                this,
                ViewModelFactory {
                    UpsellDatePickerViewModel(application, it, currentVoucherId)
                }
            ).get(UpsellDatePickerViewModel::class.java)
        } ?: ViewModelProvider(
            this,
            ViewModelFactory {
                UpsellDatePickerViewModel(application, globalInformation, currentVoucherId)
            }
        ).get(UpsellDatePickerViewModel::class.java)
    }

    /**
     * Picks the child calendar: bed-bank activities first, then extra-nights-enabled ones, then
     * the plain booking calendar. Without upsell information the simple calendar gets the global
     * value and the last bookable day. Header, footer and initial date labels are then set from
     * the same source.
     */
    private fun loadCalendar() {
        if (upsellInformation != null) {
            val fragment = if (upsellInformation!!.isBedBankActivity) {
                UpsellBedBanksCalendarFragment.newInstance(upsellInformation!!)
            } else if (upsellInformation!!.isMelveToEnabled) {
                UpsellWithMelveToBookingCalendarFragment.newInstance(upsellInformation!!)
            } else {
                UpsellNoMelveToBookingCalendarFragment.newInstance(upsellInformation!!)
            }

            childFragmentManager
                .beginTransaction()
                .b(requireView().findViewById<FrameLayout>(R.id.upsell_date_picker_calendar_container)!!.id, fragment)
                .i()

            updateSelectionViews(upsellInformation)

            setCheckInDate(upsellInformation?.selectedStart)
            setCheckOutDate(upsellInformation?.selectedEnd)
        } else {
            val fragment = UpsellSimpleCalendarFragment
                .newInstance(
                    globalInformation,
                    null,
                    lastDayAvailableToBook
                )

            childFragmentManager
                .beginTransaction()
                .b(requireView().findViewById<FrameLayout>(R.id.upsell_date_picker_calendar_container)!!.id, fragment)
                .i()

            // With null information the nights views are hidden because the extra-nights flag is
            // null, the footer hides the stay group, the included-nights text uses the
            // single-night form and extra nights show 0.
            updateSelectionViews(null)
            updateIncludedNightsView(upsellInformation)
            updateMelveToView(upsellInformation)

            // The global value serves as the initial check-in date, and there is no check-out.
            setCheckInDate(globalInformation)
            setCheckOutDate(null)
        }
    }

    private fun updateSelectionViews(upsellSelectionInformation: UpsellSelectionInformation?) {
        updateNightsLayout(upsellSelectionInformation)
        updateFooter(upsellSelectionInformation)

        setWeekdayTitles()
    }

    /**
     * Fills the seven weekday headers, Monday to Sunday by ISO day numbers 1 to 7, with narrow
     * names in the app's current locale.
     */
    private fun setWeekdayTitles() {
        val date = AppEnvironment.currentLocale()

        requireView().findViewById<View>(R.id.upsell_date_picker_months)!!.let {
            it.findViewById<TextView>(R.id.upsell_calendar_monday_title)!!.text =
                DayOfWeek.of(1).getDisplayName(TextStyle.NARROW, date)
            it.findViewById<TextView>(R.id.upsell_calendar_tuesday_title)!!.text =
                DayOfWeek.of(2).getDisplayName(TextStyle.NARROW, date)
            it.findViewById<TextView>(R.id.upsell_calendar_wednesday_title)!!.text =
                DayOfWeek.of(3).getDisplayName(TextStyle.NARROW, date)
            it.findViewById<TextView>(R.id.upsell_calendar_thursday_title)!!.text =
                DayOfWeek.of(4).getDisplayName(TextStyle.NARROW, date)
            it.findViewById<TextView>(R.id.upsell_calendar_friday_title)!!.text =
                DayOfWeek.of(5).getDisplayName(TextStyle.NARROW, date)
            it.findViewById<TextView>(R.id.upsell_calendar_saturday_title)!!.text =
                DayOfWeek.of(6).getDisplayName(TextStyle.NARROW, date)
            it.findViewById<TextView>(R.id.upsell_calendar_sunday_title)!!.text =
                DayOfWeek.of(7).getDisplayName(TextStyle.NARROW, date)
        }
    }

    /**
     * Sets the check-in toolbar height by whether the booking has a fixed duration, then picks one
     * of three layouts. Extra nights enabled outside bed banks shows the separator, check-out and
     * both nights views. A null flag outside bed banks, as with no information at all, hides them
     * all. A false flag or any bed-bank activity shows them all except the extra-nights view.
     */
    private fun updateNightsLayout(upsellSelectionInformation: UpsellSelectionInformation?) {
        val isNightsEnabled = upsellSelectionInformation?.isMelveToEnabled
        val durationCheck = upsellSelectionInformation?.bookingInformation?.duration != null
        val isBedBankActivity = upsellSelectionInformation?.isBedBankActivity == true

        val rectangularViews = listOf(
            requireView().findViewById<View>(R.id.upsell_date_picker_check_in_separator)!!,
            requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_label)!!,
            requireView().findViewById<TextView>(R.id.upsell_date_picker_check_out_value)!!,
            requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!,
            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!,
        )

        requireView().findViewById<View>(R.id.upsell_date_picker_check_in_toolbar)!!.apply {
            layoutParams = layoutParams.apply {
                height = resources.getDimensionPixelSize(
                    if (durationCheck) R.dimen.partner_calendar_toolbar_height else R.dimen.global_calendar_toolbar_height
                )
            }
        }

        if (isNightsEnabled == true && !isBedBankActivity) {
            rectangularViews.forEach { it.show() }

            // Once measured, give the included and extra nights labels the same (smaller) text size
            requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
                .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!
                .afterMeasured {
                    // After measuring, the smaller of the two text sizes is applied to both, so 14
                    // px and 12 px both become 12 px; if they already match, nothing changes.
                    val includedNightsTextSize =
                        requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
                            .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!.textSize

                    val melveToTextSize =
                        requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                            .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!.textSize

                    if (includedNightsTextSize != melveToTextSize) {
                        Math.min(includedNightsTextSize, melveToTextSize).let { textSize ->
                            TextViewCompat.j(
                                requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                                    .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!,
                                0
                            )

                            TextViewCompat.j(
                                requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
                                    .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!,
                                0
                            )

                            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                                .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!
                                .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                            requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
                                .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!
                                .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        }
                    }
                }
                .let {
                    // The listener returned by afterMeasured is stored under the included-nights
                    // text, so releaseResources can remove it.
                    addGlobalLayoutListener(
                        requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
                            .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!,
                        it
                    )
                }
        } else if (isNightsEnabled != false && !isBedBankActivity) {
            rectangularViews.forEach { it.hide() }
        } else {
            rectangularViews
                .filter { it != requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights) }
                .forEach { it.show() }

            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!.hide()

            TextViewCompat.j(
                requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                    .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!,
                0
            )
        }
    }

    /**
     * Bed-bank activities move the CTA guideline to 0, hide the stay group and use the
     * check-availability label. Without a fixed duration the stay group is hidden and the generic
     * calendar label is used; with one, the partner label is used. The bottom bar is always shown,
     * and the popover container only when a duration exists.
     */
    private fun updateFooter(upsellSelectionInformation: UpsellSelectionInformation?) {
        val isBedBankActivity = upsellSelectionInformation?.isBedBankActivity == true
        val durationCheck = upsellSelectionInformation?.bookingInformation?.duration != null

        if (isBedBankActivity) {
            requireView().findViewById<Guideline>(
                R.id.upsell_activity_details_cta_guideline
            )!!.setGuidelinePercent(0.0f)

            requireView().findViewById<Group>(R.id.upsell_activity_details_action_bar_stay_group)!!.hide()

            requireView().findViewById<Button>(R.id.upsell_activity_details_cta_button)!!.text =
                getString(R.string.bed_banks_calendar_check_availability)
        } else if (!durationCheck) {
            requireView().findViewById<Group>(R.id.upsell_activity_details_action_bar_stay_group)!!.hide()

            requireView().findViewById<Button>(R.id.upsell_activity_details_cta_button)!!.text =
                getString(R.string.calendar_button)
        } else {
            requireView().findViewById<Button>(R.id.upsell_activity_details_cta_button)!!.text =
                getString(R.string.partner_calendar_button)
        }

        requireView().findViewById<View>(R.id.upsell_footer_bottom_bar)!!.show()

        requireView().findViewById<FrameLayout>(
            R.id.upsell_date_picker_footer_popover_container
        ).showIf(durationCheck)
    }

    /**
     * Extra nights are the selected nights minus the included duration, floored at 0. With
     * nightsBetween giving 3 and an included duration of 2, the text ends in 1 and the white-moon
     * highlighted style is used. Without both dates the selection counts as the included duration,
     * so the result is 0 and the plain style is used.
     */
    private fun updateMelveToView(upsellSelectionInformation: UpsellSelectionInformation?) {
        val durationSelected =
            if (upsellSelectionInformation?.selectedEnd != null && upsellSelectionInformation.selectedStart != null) {
                NightsCalculator.nightsBetween(
                    upsellSelectionInformation.selectedStart!!,
                    upsellSelectionInformation.selectedEnd!!
                )
            } else {
                null
            }

        val melveToRequested = max(
            (
                durationSelected
                    ?: upsellSelectionInformation?.bookingInformation?.duration
                    ?: 0
                ) -
                (upsellSelectionInformation?.bookingInformation?.duration ?: 0),
            0
        )

        requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
            .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!.let {
                it.text = getString(R.string.extra_nights) + " $melveToRequested"
            }

        if (melveToRequested > 0) {
            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                .findViewById<ImageView>(R.id.upsell_calendar_included_component_icon)!!
                .setImageResource(R.drawable.ic_sleepy_moon_white)

            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                .setBackgroundResource(R.drawable.rectangle_rounded_with_extra_nights)

            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!
                .f(resources.getColor(R.color.calendarSelectedText, null))
        } else {
            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                .findViewById<ImageView>(R.id.upsell_calendar_included_component_icon)!!
                .setImageResource(R.drawable.ic_sleepy_moon)

            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                .setBackgroundResource(R.drawable.rectangle_rounded_no_extra_nights)

            requireView().findViewById<View>(R.id.upsell_date_picker_extra_nights)!!
                .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!
                .f(resources.getColor(R.color.calendarMelveToText, null))
        }
    }

    /**
     * Ignores null input. The total animates only when its formatted text differs from the last
     * one shown, and a null formatted price keeps the old text. The breakdown button, which gates
     * onApplyEnabled in onModelReady, appears only when both dates are selected.
     */
    private fun updatePriceBreakdown(upsellSelectionInformation: UpsellSelectionInformation?) {
        upsellSelectionInformation?.let {
            val formattedPrice = PriceFormatter.format(
                UpsellStatusMapper.totalPrice(upsellSelectionInformation),
                AppEnvironment.currentLocale()
            )

            if (totalPayText != formattedPrice) {
                formattedPrice?.let {
                    requireView().findViewById<TextView>(
                        R.id.upsell_activity_details_total_pay_value_label
                    )!!.animateTextChange(it)
                    totalPayText = it
                }
            }

            if (upsellSelectionInformation.selectedStart != null && upsellSelectionInformation.selectedEnd != null) {
                requireView().findViewById<ImageView>(
                    R.id.upsell_activity_details_price_breakdown_open_button
                )!!.show()
            } else {
                requireView().findViewById<ImageView>(
                    R.id.upsell_activity_details_price_breakdown_open_button
                )!!.hide()
            }
        }
    }

    /**
     * Tints the included-nights box by priority. Bed-bank activities use the primary colour, and a
     * missing or unavailable start date uses the instant-booking colour. Otherwise the range
     * status picks the provisional or unavailable colour, falling back to instant booking.
     */
    private fun updateIncludedNightsView(upsellSelectionInformation: UpsellSelectionInformation?) {
        requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
            .setBackgroundResource(R.drawable.rectangle_rounded_included_nights)

        val isBedBankActivity = upsellSelectionInformation?.isBedBankActivity == true

        val selectedDateStatus = if (upsellSelectionInformation != null && upsellSelectionInformation.selectedStart != null) {
            UpsellStatusMapper.dateStatus(
                upsellSelectionInformation,
                upsellSelectionInformation.selectedStart!!
            )
        } else {
            null
        }

        val isUnavailable = selectedDateStatus == DateAvailability.Status.UNAVAILABLE

        val rangeStatus = upsellSelectionInformation?.let {
            UpsellStatusMapper.rangeStatus(upsellSelectionInformation)
        }

        val backgroundTint = when {
            isBedBankActivity -> {
                R.color.colorPrimary
            }
            isUnavailable || upsellSelectionInformation?.selectedStart == null -> {
                R.color.colorInstantBooking
            }
            rangeStatus == DateAvailability.Status.PROVISIONAL -> {
                R.color.calendarProvisionalSelected
            }
            rangeStatus == DateAvailability.Status.UNAVAILABLE -> {
                R.color.calendarUnavailableSelected
            }
            else -> {
                R.color.colorInstantBooking
            }
        }

        // A fresh drawable is tinted and set as the background, replacing the resource set at the
        // top of this method.
        val toTint = requireContext().getDrawable(R.drawable.rectangle_rounded_included_nights)
        toTint?.setTint(ContextCompat.getColor(requireContext(), backgroundTint))

        requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
            .background = toTint

        requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
            .findViewById<ImageView>(R.id.upsell_calendar_included_component_icon)!!
            .setImageResource(R.drawable.ic_included_nights)

        // More than one included night uses the plural text, so 3 fills nights_number with "3"; 0
        // or 1, including a missing duration, gives the single-night text.
        val defaultIncludedNights = upsellSelectionInformation?.bookingInformation?.duration
            ?: 0

        val nightsText = when {
            defaultIncludedNights > 1 -> {
                getString(R.string.first_nights).replacePlaceholder(
                    "nights_number", "$defaultIncludedNights"
                )
            }
            defaultIncludedNights <= 1 -> {
                getString(R.string.first_night)
            }
            else -> ""
        }

        requireView().findViewById<View>(R.id.upsell_date_picker_included_nights)!!
            .findViewById<TextView>(R.id.upsell_calendar_included_component_text)!!.let {
                it.text = getString(R.string.partner_calendar_included) + " $nightsText"

                it.f(
                    it.resources.getColor(
                        android.R.color.white,
                        null
                    )
                )
            }
    }

    /**
     * Cross-fades text: 100 ms out to transparent, swap the text when that ends, then 100 ms back
     * to opaque, so each change takes about 200 ms.
     */
    private fun TextView.animateTextChange(info: String) {
        this.animate()
            .setDuration(100L)
            .alpha(0.0f)
            .withEndAction {
                this.text = info

                this.animate()
                    .setDuration(100L)
                    .alpha(1.0f)
                    .start()
            }.start()
    }

    /**
     * CalendarHost callbacks received here are forwarded unchanged to the model.
     */
    override fun onUpsellSelectionChanged(upsellSelectionInformation: UpsellSelectionInformation) {
        model.onUpsellSelectionChanged(upsellSelectionInformation)
    }

    override fun onCheckInDateSelected(checkInDate: g_2?) {
        model.onCheckInDateSelected(checkInDate)
    }

    /**
     * Resolved from the attached context on first use; null when that context is not a
     * CalendarHost, in which case selection results go nowhere.
     */
    private val parentListener: CalendarHost? by lazy { context as? CalendarHost }

    /**
     * first holds the latest popover event handled, second the popover type last slid in; both
     * start as null.
     */
    private var currentPopover = Pair<PopoverType?, PopoverType?>(null, null)

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; handlePopoverEvent clears its pending callbacks before scheduling
     * new ones.
     */
    private val handler = Handler()
}

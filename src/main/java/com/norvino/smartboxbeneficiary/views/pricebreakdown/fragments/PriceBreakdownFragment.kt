/*
 * Shows a price breakdown screen with a toolbar subtitle and up to four sections (included nights,
 * extra nights, plus, total), driven by a view model built from parcelable arguments.
 * createInstance stores the parameters in the arguments bundle, and createModel reads them back to
 * build the view model through a factory. Once the model is ready, close and plus clicks go to the
 * view model. Each emitted state is then rendered section by section against the last rendered
 * state, so unchanged sections are not rebound. Emitted actions either notify the host activity or
 * pop the back stack, and the last rendered state is reset when the view is destroyed so a new
 * view is bound again.
 */
package com.norvino.smartboxbeneficiary.views.pricebreakdown.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.core.navigation.actions.NavigateBack
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.utils.PriceFormatter
import com.norvino.smartboxbeneficiary.utils.text.format
import com.norvino.smartboxbeneficiary.utils.view.applyPadding
import com.norvino.smartboxbeneficiary.utils.view.clicks
import com.norvino.smartboxbeneficiary.utils.view.hide
import com.norvino.smartboxbeneficiary.utils.view.setDrawable
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseStatefulNorvinoViewModelFragment
import com.norvino.smartboxbeneficiary.views.pricebreakdown.models.PriceBreakdownFragmentParameters
import com.norvino.smartboxbeneficiary.views.pricebreakdown.models.PriceBreakdownState
import com.norvino.smartboxbeneficiary.views.pricebreakdown.viewmodels.CloseRequestedAction
import com.norvino.smartboxbeneficiary.views.pricebreakdown.viewmodels.PriceBreakDownInfo
import com.norvino.smartboxbeneficiary.views.pricebreakdown.viewmodels.PriceBreakdownViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.security.InvalidParameterException

class PriceBreakdownFragment : BaseStatefulNorvinoViewModelFragment<PriceBreakdownViewModel>() {

    /**
     * Implemented by the host activity to learn that the screen should close; onAttach picks it up
     * only when the attaching context implements it.
     */
    interface PriceBreakdownListener {
        fun onCloseRequested()
    }

    companion object PriceBreakdownFragmentFactory {
        private const val PRICE_BREAKDOWN_PARAMETERS =
            "PriceBreakdownFragment.PRICE_BREAKDOWN_PARAMETERS"

        /**
         * The parameters go into the arguments bundle under PRICE_BREAKDOWN_PARAMETERS, which
         * getFragmentParameters requires. A fragment made with the bare constructor therefore
         * throws as soon as its model is created.
         */
        fun createInstance(priceBreakdownFragmentParameters: PriceBreakdownFragmentParameters): PriceBreakdownFragment {
            val args = Bundle()
            args.putParcelable(
                PRICE_BREAKDOWN_PARAMETERS,
                priceBreakdownFragmentParameters
            )

            val fragment = PriceBreakdownFragment()
            // Parameters are passed through arguments rather than the constructor, so they are
            // still there when the framework recreates the fragment with its no-argument
            // constructor.
            fragment.arguments = args

            return fragment
        }
    }

    // Last rendered state, used to skip re-binding unchanged sections
    private var state: PriceBreakdownState = PriceBreakdownState()

    /**
     * Stays null when the host does not implement PriceBreakdownListener; the safe call in the
     * action observer then drops CloseRequestedAction without effect.
     */
    private var listener: PriceBreakdownListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PriceBreakdownListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the host reference so a detached fragment no longer calls into the activity.
        listener = null
    }

    /**
     * Parameters are read eagerly, so missing arguments throw here. The factory lambda runs only
     * when the provider holds no PriceBreakdownViewModel for this fragment yet, so after
     * recreation the existing model is reused and the arguments are not passed again.
     */
    override fun createModel(): PriceBreakdownViewModel {
        val args = getFragmentParameters()

        val factory = ViewModelFactory {
            PriceBreakdownViewModel(requireActivity().application, args)
        }

        return ViewModelProvider(this, factory).get(PriceBreakdownViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.price_breakdown_layout, container, false)
    }

    /**
     * The extra-nights section reuses the included-nights child ids, so the lookup goes through
     * that section's root to reach its own subtitle. The moon icon and half-margin drawable
     * spacing are set once here; bindMelveTo later sets only the subtitle text.
     */
    override fun setupViews(view: View) {
        val melveTo = requireView().findViewById<View>(ViewIds.price_breakdown_extra_nights)

        val included = melveTo.findViewById<TextView>(ViewIds.price_breakdown_included_nights_subtitle)
        included.setDrawable(R.drawable.ic_sleepy_moon)

        val includedTV =
            melveTo.findViewById<TextView>(ViewIds.price_breakdown_included_nights_subtitle)
        includedTV.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.half_margin)
    }

    override fun onModelReady() {
        val viewModel = getModel()

        val closeButton = requireView().findViewById<ImageView>(ViewIds.price_breakdown_close_button)
        val closeClicks = closeButton.clicks()

        // Plus clicks come from the subtitle text view inside the plus section, the same view
        // bindPlus styles in the primary colour. Close clicks come from the toolbar close button.
        val plus = requireView().findViewById<View>(ViewIds.price_breakdown_plus)
        val plusClicks = plus.findViewById<TextView>(ViewIds.price_breakdown_included_nights_subtitle)
            .clicks()

        viewModel.bindClicks(
            closeClicks,
            plusClicks
        )

        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed, at the same point onDestroyView resets the last rendered state.
        viewModel.state.observe(
            viewLifecycleOwner, Observer { priceBreakdownState ->
                if (priceBreakdownState == null)
                    return@Observer

                // Each render call compares the incoming state with the previously rendered one.
                // setState must therefore run after all of them: moved earlier, every comparison
                // would see equal values and no section would be rebound.
                renderToolbarSubtitle(priceBreakdownState)
                renderIncludedNights(priceBreakdownState)
                renderMelveTo(priceBreakdownState)
                renderPlus(priceBreakdownState)
                renderTotal(priceBreakdownState)

                setState(priceBreakdownState)
            }
        )

        // CloseRequestedAction is forwarded to the host through the listener, NavigateBack pops
        // the parent fragment manager's back stack, and any other action is ignored.
        viewModel.actions.observe(
            viewLifecycleOwner, Observer { action ->
                if (action == CloseRequestedAction)
                    listener?.onCloseRequested()
                else if (action == NavigateBack)
                    parentFragmentManager.popBackStack()
            }
        )
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view starts from layout defaults. Resetting here makes the next emission
        // compare against a fresh default state rather than against what the destroyed view
        // displayed.
        state = PriceBreakdownState()
    }

    private fun setState(state: PriceBreakdownState) {
        this.state = state
    }

    private fun renderToolbarSubtitle(priceBreakdownState: PriceBreakdownState) {
        // The toolbar text is written only when the activity name differs from the last rendered
        // one.
        if(priceBreakdownState.activityName != state.activityName)
            setToolbarSubtitle(priceBreakdownState.activityName)
    }

    private fun renderIncludedNights(priceBreakdownState: PriceBreakdownState) {
        // A null section is hidden on every emission. Non-null info is rebound only when it
        // differs from the last rendered info by equals, so the info types' equality decides
        // whether the views refresh.
        if(priceBreakdownState.includedNightsInfo == null) {
            hideIncludedNights()
        }
        else {
            if(priceBreakdownState.includedNightsInfo != state.includedNightsInfo)
                bindIncludedNights(priceBreakdownState.includedNightsInfo)
        }
    }

    private fun renderMelveTo(priceBreakdownState: PriceBreakdownState) {
        // A zero price is handled like missing info. For example, a price value of 0f hides the
        // extra-nights section even when dates and a night count are present; the float is
        // compared exactly.
        if(priceBreakdownState.melveToInfo == null || priceBreakdownState.melveToInfo.price.value == 0f) {
            hideMelveTo()
        }
        else {
            // Skips rebinding when the info equals the last rendered value. Binding shows the
            // layout again, so a hidden section reappears when new data returns.
            if(priceBreakdownState.melveToInfo != state.melveToInfo)
                bindMelveTo(priceBreakdownState.melveToInfo)
        }
    }

    private fun renderPlus(priceBreakdownState: PriceBreakdownState) {
        if(priceBreakdownState.plusInfo == null) {
            hidePlus()
        }
        else {
            if(priceBreakdownState.plusInfo != state.plusInfo)
                bindPlus(priceBreakdownState.plusInfo)
        }
    }

    private fun renderTotal(priceBreakdownState: PriceBreakdownState) {
        if(priceBreakdownState.totalInfo == null) {
            hideTotal()
        }
        else {
            if(priceBreakdownState.totalInfo != state.totalInfo)
                bindTotal(priceBreakdownState.totalInfo)
        }
    }

    /**
     * The section is made visible first, then filled. The subtitle template is chosen by night
     * count: 1 uses the single-night string with date_from and date_to, and 2 or more also fills
     * included_nights_number (a count of 3 inserts "3"). A count of 0 or less hides the section
     * again, though the price text below is still written.
     */
    private fun bindIncludedNights(includedNightsInfo: PriceBreakDownInfo.IncludedNightsInfo) {
        val includedNightsLayout = requireView().findViewById<View>(
            ViewIds.price_breakdown_included_nights
        )

        includedNightsLayout.visibility = View.VISIBLE

        val includedNightsTitleTextView = includedNightsLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_title
        )

        val includedNightsSubtitleTextView = includedNightsLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_subtitle
        )

        val includedNightsPriceTextView = includedNightsLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_price
        )

        // The start date is shortened by formatDateRange, depending on how it relates to the end
        // date, while the end date is always written in full by formatEndDate.
        val startingDateString = formatDateRange(
            includedNightsInfo.startDate,
            includedNightsInfo.endDate
        )
        val endDateString = formatEndDate(includedNightsInfo.endDate)

        includedNightsTitleTextView.setText(R.string.price_breakdown_included_title)

        val numberOfNights = includedNightsInfo.numberOfIncludedNights

        if(numberOfNights == 1) {
            includedNightsSubtitleTextView.text = getString(R.string.price_breakdown_included_night)
                .format(
                    "date_from" to startingDateString,
                    "date_to" to endDateString
                )
        }
        else if(numberOfNights > 1) {
            includedNightsSubtitleTextView.text = getString(R.string.price_breakdown_included_nights)
                .format(
                    "included_nights_number" to numberOfNights.toString(),
                    "date_from" to startingDateString,
                    "date_to" to endDateString
                )
        }
        else
            hideIncludedNights()

        // Prices are formatted with the locale currently reported by AppEnvironment, read at bind
        // time.
        includedNightsPriceTextView.text = PriceFormatter.format(
            includedNightsInfo.price,
            AppEnvironment.localeProvider.locale()
        )
    }

    /**
     * Shows the total section. The people and stay labels are the resource string followed by a
     * space and the raw number; for example, numberOfPeople 2 appends " 2" to the people text.
     */
    private fun bindTotal(totalInfo: PriceBreakDownInfo.TotalInfo) {
        val totalLayout = requireView().findViewById<View>(ViewIds.price_breakdown_total)
        totalLayout.visibility = View.VISIBLE
        val totalLabelTextView = totalLayout.findViewById<TextView>(
            ViewIds.price_breakdown_total_label
        )

        val totalValueTextView = totalLayout.findViewById<TextView>(
            ViewIds.price_breakdown_total_value
        )

        val totalPeopleTextView = totalLayout.findViewById<TextView>(
            ViewIds.price_breakdown_total_people_label
        )

        val totalStayTextView = totalLayout.findViewById<TextView>(
            ViewIds.price_breakdown_total_stay_label
        )

        totalLabelTextView.setText(R.string.price_breakdown_total_to_pay)
        totalValueTextView.text = PriceFormatter.format(
            totalInfo.totalPrice,
            AppEnvironment.localeProvider.locale()
        )
        totalPeopleTextView.text = getString(R.string.price_breakdown_people_text) +
                " ${totalInfo.numberOfPeople}"
        totalStayTextView.text = getString(R.string.price_breakdown_total_stay_text) +
                " ${totalInfo.numberOfTotalNights}"
    }

    /**
     * The plus section reuses the included-nights child ids within its own layout. Its title gets
     * an icon with half-margin spacing, and the brand placeholder is filled with a fixed value.
     * The subtitle gets the primary colour and the sum of the default and half margins through
     * applyPadding.
     */
    private fun bindPlus(plusInfo: PriceBreakDownInfo.PlusInfo) {
        val plusLayout = requireView().findViewById<View>(ViewIds.price_breakdown_plus)

        plusLayout.visibility = View.VISIBLE

        val plusTitleTextView = plusLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_title
        )

        val plusSubtitleTextView = plusLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_subtitle
        )

        val plusPriceTextView = plusLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_price
        )

        // Title
        plusTitleTextView.setDrawable(R.drawable.ic_oob_usp_icon)
        plusTitleTextView.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.half_margin)
        plusTitleTextView.text = getString(R.string.price_breakdown_plus_title)
            .format("brand" to "Giftora")

        // Subtitle
        plusSubtitleTextView.setText(R.string.price_breakdown_plus_details)
        plusSubtitleTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        plusSubtitleTextView.applyPadding(
            resources.getDimensionPixelSize(R.dimen.default_margin) +
                    resources.getDimensionPixelSize(R.dimen.half_margin)
        )

        //Price
        plusPriceTextView.text = PriceFormatter.format(
            plusInfo.plusExchangePrice,
            AppEnvironment.localeProvider.locale()
        )
    }

    /**
     * Mirrors bindIncludedNights using the upsell strings and the extra_nights_number placeholder.
     * A count of 1 uses the single-night template, 2 or more the plural one, and 0 or less hides
     * the section; the price text is written in every case.
     */
    private fun bindMelveTo(melveToInfo: PriceBreakDownInfo.MelveToInfo) {
        val melveToLayout = requireView().findViewById<View>(
            ViewIds.price_breakdown_extra_nights
        )

        melveToLayout.visibility = View.VISIBLE

        val melveToTitleTextView = melveToLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_title
        )

        val melveToSubtitleTextView = melveToLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_subtitle
        )

        val melveToPriceTextView = melveToLayout.findViewById<TextView>(
            ViewIds.price_breakdown_included_nights_price
        )

        val startingDateString = formatDateRange(
            melveToInfo.startDate,
            melveToInfo.endDate
        )
        val endDateString = formatEndDate(melveToInfo.endDate)

        //Title
        melveToTitleTextView.setText(R.string.price_breakdown_upsell_title)

        val numberOfMelveTo = melveToInfo.numberOfMelveTo

        //Subtitle
        if(numberOfMelveTo == 1) {
            melveToSubtitleTextView.text = getString(R.string.price_breakdown_upsell_night)
                .format(
                    "date_from" to startingDateString,
                    "date_to" to endDateString
                )
        }
        else if(numberOfMelveTo > 1) {
            melveToSubtitleTextView.text = getString(R.string.price_breakdown_upsell_nights)
                .format(
                    "extra_nights_number" to numberOfMelveTo.toString(),
                    "date_from" to startingDateString,
                    "date_to" to endDateString
                )
        }
        else {
            hideMelveTo()
        }
        //Price
        melveToPriceTextView.text = PriceFormatter.format(
            melveToInfo.price,
            AppEnvironment.localeProvider.locale()
        )
    }

    /**
     * Builds a pattern for the start date alone. When start and end share a day of month, only the
     * two-digit day is shown. Otherwise, when they share a month, the day and short month are
     * shown. Otherwise the day, short month and year are shown. Month names follow the app locale.
     */
    private fun formatDateRange(startDate: LocalDate, endDate: LocalDate): String =
        when {
            (startDate.dayOfMonth == endDate.dayOfMonth) ->
                startDate.format(
                    DateTimeFormatter.ofPattern("dd", AppEnvironment.localeProvider.locale())
                )

            (startDate.month == endDate.month) ->
                startDate.format(
                    DateTimeFormatter.ofPattern("dd MMM", AppEnvironment.localeProvider.locale())
                )

            else ->
                startDate.format(
                    DateTimeFormatter.ofPattern("dd MMM yyyy", AppEnvironment.localeProvider.locale())
                )
        }

    /**
     * The end date is always written as two-digit day, short month name and year in the app
     * locale.
     */
    private fun formatEndDate(endDate: LocalDate) = endDate.format(
        DateTimeFormatter.ofPattern("dd MMM yyyy", AppEnvironment.localeProvider.locale())
    )

    /**
     * Each hide helper looks its section up again through requireView, so it can only be called
     * while the fragment has a view.
     */
    private fun hideIncludedNights() {
        val includedNightsLayout = requireView().findViewById<View>(
            ViewIds.price_breakdown_included_nights
        )

        includedNightsLayout.hide()
    }

    private fun hideMelveTo() {
        val melveToLayout = requireView().findViewById<View>(
            ViewIds.price_breakdown_extra_nights
        )

        melveToLayout.hide()
    }

    private fun hidePlus() {
        val plusLayout = requireView().findViewById<View>(
            ViewIds.price_breakdown_plus
        )

        plusLayout.hide()
    }

    private fun hideTotal() {
        val totalsLayout = requireView().findViewById<View>(
            ViewIds.price_breakdown_total
        )

        totalsLayout.hide()
    }

    /**
     * The subtitle may be null; the TextView then shows empty text.
     */
    private fun setToolbarSubtitle(subtitle: String?) {
        val toolbarSubtitle = requireView().findViewById<TextView>(
            ViewIds.price_background_toolbar_sub_title
        )

        toolbarSubtitle.text = subtitle
    }

    /**
     * Throws InvalidParameterException with the same message whether the arguments bundle itself
     * is missing or it lacks a parcelable under PRICE_BREAKDOWN_PARAMETERS, so only fragments
     * built by createInstance pass.
     */
    private fun getFragmentParameters(): PriceBreakdownFragmentParameters {
        val errorMessage = "Invalid parameters when opening Price Breakdown Fragment"

        return arguments?.let {
            it.getParcelable<PriceBreakdownFragmentParameters>(PRICE_BREAKDOWN_PARAMETERS)
                ?: throw InvalidParameterException(errorMessage)
        } ?: throw InvalidParameterException(errorMessage)
    }
}

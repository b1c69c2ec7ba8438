/*
 * Drives the landing screen for a box: it inflates the stay layout, clears the status bar colour,
 * styles the location and date fields, and builds an explanation label that pairs an icon with a
 * coloured keyword. Its view model, LandingViewModel2, is built by createModel3 on top of an
 * activity-wide LandingViewModel. onModelReady then feeds click and interaction streams from the
 * fields and search button into that model. It also observes the model's box, filter and date data
 * to refresh the views. setupViews and onModelReady both call requireView(), so they only work
 * while the fragment's view exists.
 */
package com.norvino.smartboxbeneficiary.views.landing.fragments

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import b.g.k.s

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_background
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_box_name
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_date_text
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_instant_explanation_label
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_location_input
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_location_label
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_location_search_button
import com.norvino.smartboxbeneficiary.ViewIds.landing_fragment_stay_group
import com.norvino.smartboxbeneficiary.extensions.util.applyConstraints
import com.norvino.smartboxbeneficiary.extensions.util.formatTemplate
import com.norvino.smartboxbeneficiary.extensions.view.onClick
import com.norvino.smartboxbeneficiary.extensions.view.onInteraction
import com.norvino.smartboxbeneficiary.extensions.view.sendToBack
import com.norvino.smartboxbeneficiary.extensions.view.updateInsets
import com.norvino.smartboxbeneficiary.viewmodels.landing.core.LandingViewModel
import com.norvino.smartboxbeneficiary.viewmodels.landing.core.LandingViewModel2
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.services.box.model.UniverseCode
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.utilities.RelativeScaleSpan
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.landing.models.LandingFragmentParameters

import org.jetbrains.anko.bundleOf
import org.threeten.bp.format.DateTimeFormatter

class LandingStayFragment : LandingFragment<LandingViewModel2>() {

    /**
     * newInstance stores the parameters in the fragment's arguments under the key
     * "LandingFragment.PARAMETERS", and Android keeps those arguments when it recreates the
     * fragment.
     */
    companion object Factory {

        fun newInstance(landingFragmentParameters: LandingFragmentParameters) = LandingStayFragment().also { fragment ->
            fragment.arguments = bundleOf("LandingFragment.PARAMETERS" to landingFragmentParameters)
        }

        /**
         * The locale is read once, when the companion object is first used, so a later locale
         * change does not reach this formatter. The pattern pads the day to two digits, so the
         * fifth of a month prints as "05", followed by the short month and four-digit year.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", AppEnvironment.localeProvider.currentLocale())
    }

    /**
     * Called from onViewCreated, where requireView() already returns the new view, so the insets
     * of the stay group are set with the top inset forced to 0.
     */
    private fun setupWindow(rootView: View) {
        s.g0(rootView)

        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)

        val groupView = requireView().findViewById<ConstraintLayout>(landing_fragment_stay_group)
        groupView.updateInsets(top = 0)
    }

    /**
     * STAY and MULTITHEMATIC share one drawable. A null code, or any code not listed, leaves
     * whatever image the background view already shows.
     */
    private fun setBackgroundForUniverse(universe: UniverseCode?) {
        if (universe == UniverseCode.ADVENTURE) {
            requireView().findViewById<ImageView>(landing_fragment_background).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.adventure))
        } else if (universe == UniverseCode.GASTRONOMY) {
            requireView().findViewById<ImageView>(landing_fragment_background).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.gastronomy))
        } else if (universe == UniverseCode.WELNESS) {
            requireView().findViewById<ImageView>(landing_fragment_background).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.wellness))
        } else if (universe == UniverseCode.MULTITHEMATIC || universe == UniverseCode.STAY) {
            requireView().findViewById<ImageView>(landing_fragment_background).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.multithematic))
        }
    }

    /**
     * The parent comes from the activity's store, so every fragment in the activity gets the same
     * LandingViewModel. The child is scoped to this fragment. Its factory lambda runs only when
     * the fragment's store holds no LandingViewModel2 yet, so after a configuration change the
     * existing model keeps the parameters it was first built with.
     */
    override fun createModel3(): LandingViewModel2 {
        val parameters = viewParameters
        val parent = ViewModelProvider(requireActivity()).get(LandingViewModel::class.java)
        return ViewModelProvider(this, ViewModelFactory {
            LandingViewModel2(application = requireActivity().application, parent = parent, parameters = parameters)
        }).get(LandingViewModel2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.landing_fragment_stay_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindow(view)
    }

    override fun setupViews() {
        // The hints are uppercased to match the AllCaps filters below. Each `+=` builds a new
        // filter array that keeps the field's existing filters.
        requireView().findViewById<EditText>(landing_fragment_location_input).hint = getString(R.string.voucher_landing_location_default).toUpperCase()
        requireView().findViewById<EditText>(landing_fragment_location_input).filters += InputFilter.AllCaps()
        requireView().findViewById<EditText>(landing_fragment_location_input).imeOptions = EditorInfo.IME_ACTION_DONE
        requireView().findViewById<EditText>(landing_fragment_location_input).setRawInputType(InputType.TYPE_CLASS_TEXT)

        requireView().findViewById<EditText>(landing_fragment_date_text).hint = getString(R.string.voucher_landing_date_default).toUpperCase()
        requireView().findViewById<EditText>(landing_fragment_date_text).filters += InputFilter.AllCaps()

        // Drops the location label's top constraint from the layout and re-anchors it below the
        // box name, with the stay-specific top margin read from dimens.
        ConstraintSet().also {
            val groupView = requireView().findViewById<ConstraintLayout>(landing_fragment_stay_group)
            it.applyConstraints(groupView) {
                it.clear(
                    groupView.findViewById<TextView>(landing_fragment_location_label).id,
                    ConstraintSet.TOP
                )

                it.connect(
                    groupView.findViewById<TextView>(landing_fragment_location_label).id,
                    ConstraintSet.TOP,
                    groupView.findViewById<TextView>(landing_fragment_box_name).id,
                    ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.landing_fragment_stay_location_label_margin_top)
                )
            }
        }

        val drawable = ImageSpan(requireContext(), R.drawable.ic_instant_green, DynamicDrawableSpan.ALIGN_BASELINE)
        val instantBooking = getString(R.string.voucher_landing_instant_booking)
        val instantBookingInfo = getString(R.string.voucher_landing_instant_booking_description)
        // The description template is filled with the instant-booking text, and two spaces are put
        // in front. The first space is the slot that the icon span covers.
        val instantBookingExplanationLabel = "  ".plus(instantBookingInfo.formatTemplate("voucher_landing_instant_booking", instantBooking))
        val spannableString = SpannableString(instantBookingExplanationLabel)

        // The search ignores case, so the keyword is still found if the template changed its case.
        // It returns -1 when the keyword is absent, and then only the icon span is applied.
        val startIndexOfKeyword = instantBookingExplanationLabel.indexOf(instantBooking, 0, true)

        // The leading placeholder character is replaced by the instant booking icon.
        spannableString.setSpan(drawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // For a keyword of length 7 found at index 12, the style and colour spans cover indices 12
        // to 19. The scale span runs from index 1, the second space, up to but not including the
        // last character.
        if (startIndexOfKeyword >= 0) {
            val typeFace = ResourcesCompat.getFont(requireContext(), R.font.din_comp_medium)
            if (typeFace != null) {
                // StyleSpan receives only the font's style flags, such as bold, not the typeface
                // itself. If the font cannot be loaded, this step is skipped.
                spannableString.setSpan(StyleSpan(typeFace.style), startIndexOfKeyword, startIndexOfKeyword + instantBooking.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorInstantBooking)), startIndexOfKeyword, startIndexOfKeyword + instantBooking.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                RelativeScaleSpan(0.2f), 1, spannableString.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // The SPANNABLE buffer type keeps the spans attached to the text the TextView stores.
        requireView().findViewById<ConstraintLayout>(landing_fragment_stay_group).findViewById<TextView>(landing_fragment_instant_explanation_label).setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    override fun onModelReady() {
        val model = viewModel
        // The three streams reach bindInputs in a fixed order: location click, date interaction,
        // then search click.
        val locationSelectionObservable = requireView().findViewById<EditText>(landing_fragment_location_input).onClick()
        // On each date interaction, sendToBack is first called on the fragment's root view if it
        // still exists. The stream then emits that call's result, not the original interaction
        // event.
        val dateObservable = requireView().findViewById<EditText>(landing_fragment_date_text).onInteraction().map {
            view?.sendToBack()
        }
        val searchButtonObservable = requireView().findViewById<TextView>(landing_fragment_location_search_button).onClick()

        model.bindInputs(
            locationSelectionObservable,
            dateObservable,
            searchButtonObservable
        )
        // A null box is ignored. If the box has no image, the thumbnail URL is null and that null
        // is passed to loadBoxImage.
        viewModel.box.observe(viewLifecycleOwner, Observer<Box> {
            if (it != null) {
                val imageUrl = it.image?.buildThumborUrl(ItemImage.ImageSize.VOUCHER_INPUT)
                loadBoxImage(imageUrl)
                setBoxName(it.name)
                setBackgroundForUniverse(it.universe?.code)
            }
        })
        viewModel.filterInformation.observe(viewLifecycleOwner, Observer<FilterInformation> {
            if (it != null) {
                // After the search term is written, the cursor is moved to the end of the text so
                // that further typing appends to it.
                requireView().findViewById<EditText>(landing_fragment_location_input).setText(it.searchTerm)
                requireView().findViewById<EditText>(landing_fragment_location_input).setSelection(requireView().findViewById<EditText>(landing_fragment_location_input).text.length)
            }
        })
        viewModel.selectedDate.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The date is uppercased to match the AllCaps filter set on this field in
                // setupViews.
                requireView().findViewById<EditText>(landing_fragment_date_text).setText(it.format(dateFormatter).toUpperCase())
            }
        })
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

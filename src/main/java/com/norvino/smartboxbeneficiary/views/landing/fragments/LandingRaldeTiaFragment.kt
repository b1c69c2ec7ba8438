/*
 * Landing screen for a box, which takes its data from a fragment-scoped LandingRaldeTiaViewModel.
 * That view model is built from the fragment arguments and an activity-scoped LandingViewModel.
 * After the model is ready, the location field's clicks and text changes and the search button's
 * clicks go to the model as input streams. Box and filter data come back through observers that
 * update the image, name, background and search field. All view lookups, including those made by
 * the inherited helpers, go through this class's own cache, which is emptied when the view is
 * destroyed.
 */
package com.norvino.smartboxbeneficiary.views.landing.fragments

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import b.g.k.s

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.setPaddingInsets
import com.norvino.smartboxbeneficiary.extensions.views.textChanges
import com.norvino.smartboxbeneficiary.presentation.landing.viewmodels.LandingRaldeTiaViewModel
import com.norvino.smartboxbeneficiary.presentation.landing.viewmodels.LandingViewModel
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.services.box.model.UniverseCode
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.landing.models.LandingFragmentParameters

import org.jetbrains.anko.bundleOf

class LandingRaldeTiaFragment : LandingFragment<LandingRaldeTiaViewModel>() {

    /**
     * This needs the view to exist because the group is found through findCachedView, so it is
     * called from onViewCreated.
     */
    private fun setupEdgeToEdge(mainView: View) {
        s.g0(mainView)
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        val activityGroup = findCachedView(ViewIds.landing_fragment_non_stay_group) as ConstraintLayout
        activityGroup.setPaddingInsets(top = 0)
    }

    /**
     * Each listed universe shows its own background, except STAY, which reuses the multithematic
     * drawable. A null code matches no branch and leaves the background unchanged.
     */
    private fun setBackgroundForUniverse(code: UniverseCode?) {
        val bongoContext = requireContext()
        when (code) {
            UniverseCode.ADVENTURE -> {
                val backgroundDrawable = ContextCompat.getDrawable(bongoContext, R.drawable.adventure)
                val backgroundImage = findCachedView(ViewIds.landing_fragment_background) as ImageView
                backgroundImage.setImageDrawable(backgroundDrawable)
            }
            UniverseCode.GASTRONOMY -> {
                val backgroundDrawable = ContextCompat.getDrawable(bongoContext, R.drawable.gastronomy)
                val backgroundImage = findCachedView(ViewIds.landing_fragment_background) as ImageView
                backgroundImage.setImageDrawable(backgroundDrawable)
            }
            UniverseCode.WELNESS -> {
                val backgroundDrawable = ContextCompat.getDrawable(bongoContext, R.drawable.wellness)
                val backgroundImage = findCachedView(ViewIds.landing_fragment_background) as ImageView
                backgroundImage.setImageDrawable(backgroundDrawable)
            }
            UniverseCode.MULTITHEMATIC -> {
                val backgroundDrawable = ContextCompat.getDrawable(bongoContext, R.drawable.multithematic)
                val backgroundImage = findCachedView(ViewIds.landing_fragment_background) as ImageView
                backgroundImage.setImageDrawable(backgroundDrawable)
            }
            UniverseCode.STAY -> {
                val backgroundDrawable = ContextCompat.getDrawable(bongoContext, R.drawable.multithematic)
                val backgroundImage = findCachedView(ViewIds.landing_fragment_background) as ImageView
                backgroundImage.setImageDrawable(backgroundDrawable)
            }
        }
    }

    /**
     * getParameters throws here if newInstance was not used. The LandingViewModel comes from the
     * activity's store, so it is shared with the activity. The factory runs only when this
     * fragment's store holds no LandingRaldeTiaViewModel yet, so later calls reuse the first
     * instance and its parameters.
     */
    override fun createModel(): LandingRaldeTiaViewModel {
        val parameters = getParameters()

        val landingViewModel = ViewModelProvider(requireActivity()).get(LandingViewModel::class.java)

        val factory = ViewModelFactory {
            LandingRaldeTiaViewModel(requireActivity().application, landingViewModel, parameters)
        }

        return ViewModelProvider(this, factory).get(LandingRaldeTiaViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.landing_fragment_non_stay_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEdgeToEdge(view)
    }

    override fun setupViews() {
        val locationInput = findCachedView(ViewIds.landing_fragment_location_input) as EditText
        // The hint is upper-cased to match the AllCaps filter added below.
        locationInput.hint = getString(R.string.voucher_landing_location_default).toUpperCase()

        val locationInputFilter = findCachedView(ViewIds.landing_fragment_location_input) as EditText
        // This line builds a new array from the existing filters plus AllCaps and assigns it back,
        // so filters already set on the field are kept.
        locationInputFilter.filters += InputFilter.AllCaps()


        (findCachedView(ViewIds.landing_fragment_location_input) as EditText).imeOptions = EditorInfo.IME_ACTION_SEARCH
        (findCachedView(ViewIds.landing_fragment_location_input) as EditText).setRawInputType(InputType.TYPE_CLASS_TEXT)
    }

    override fun onModelReady() {
        // These streams go to bindInputs in this order: location clicks, search button clicks,
        // then text changes.
        val locationInputClicks = (findCachedView(ViewIds.landing_fragment_location_input) as EditText).clicks()
        val searchButtonClicks = (findCachedView(ViewIds.landing_fragment_location_search_button) as TextView).clicks()

        model.bindInputs(
            locationInputClicks,
            searchButtonClicks,
            (findCachedView(ViewIds.landing_fragment_location_input) as EditText).textChanges()
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, when the
        // cached views would be stale. Null values are skipped.
        model.box.observe(viewLifecycleOwner, Observer<Box> { box ->
            if (box != null) {
                // A box without an image gives a null url, which loadBoxImage ignores.
                loadBoxImage(box.boxImage?.buildThumborUrl(ItemImage.ImageSize.VOUCHER_INPUT))

                setBoxName(box.boxName)

                setBackgroundForUniverse(box.universe?.code)
            }
        })

        model.filterInformation.observe(viewLifecycleOwner, Observer<FilterInformation> { searchInformation ->
            if (searchInformation != null) {
                val activityLocationInput = findCachedView(ViewIds.landing_fragment_location_input) as EditText
                // The cursor then moves to the end of the text the field holds after setText. For
                // example, a search term of five letters puts it at position 5.
                activityLocationInput.setText(searchInformation.searchTerm)
                val activityLocationInput2 = findCachedView(ViewIds.landing_fragment_location_input) as EditText
                val activityLocationInputContent = findCachedView(ViewIds.landing_fragment_location_input) as EditText
                activityLocationInput2.setSelection(activityLocationInputContent.text.length)
            }
        })
    }

    companion object {
        /**
         * The parameters are stored under PARAMETERS, the key that getParameters reads in
         * createModel.
         */
        fun newInstance(parameters: LandingFragmentParameters): LandingRaldeTiaFragment {
            return LandingRaldeTiaFragment().apply {
                arguments = bundleOf(PARAMETERS to parameters)
            }
        }
    }

    override fun onDestroyView() {
        // super already calls clearViewCache, which dispatches to this class's override, so this
        // second call finds the map empty.
        super.onDestroyView()

        clearViewCache()
    }

    override fun releaseResources() {
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Because findCachedView is overridden, this map serves every lookup in the fragment,
     * including those from loadBoxImage and setBoxName.
     */
    private var cachedViews: HashMap<Int, View>? = null

    // Looks a view up by id once and keeps it for later calls
    override fun findCachedView(id: Int): View? {
        if (cachedViews == null) cachedViews = hashMapOf()
        // A miss returns null without storing an entry, so the next call looks again.
        return cachedViews!!.getOrPut(id) {
            view?.findViewById<View>(id) ?: return null
        }
    }

}

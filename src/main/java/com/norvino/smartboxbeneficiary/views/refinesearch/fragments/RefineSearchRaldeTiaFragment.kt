/*
 * Shows a refine-search form with only a location field and a submit button, and hides the date
 * group of the shared layout. newInstance stores the RefineSearchParameters in the arguments.
 * createViewModel reads them back to build a fragment-scoped RefineSearchRaldeTiaViewModel, which
 * also receives the activity-scoped RefineSearchSharedViewModel. The field and button clicks reach
 * the view model through bindSearch, and each RefineSearchData it publishes is written back into
 * the location field. When the host activity is a RefineSearchListener, it is told when the exit
 * animation ends.
 */
package com.norvino.smartboxbeneficiary.views.refinesearch.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import org.jetbrains.anko.bundleOf

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.features.refinesearch.listeners.RefineSearchListener
import com.norvino.smartboxbeneficiary.features.refinesearch.viewmodels.RefineSearchRaldeTiaViewModel
import com.norvino.smartboxbeneficiary.features.refinesearch.viewmodels.RefineSearchSharedViewModel
import com.norvino.smartboxbeneficiary.utils.extensions.clicks
import com.norvino.smartboxbeneficiary.utils.extensions.hide
import com.norvino.smartboxbeneficiary.utils.extensions.setOnEnd
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchData
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchParameters

class RefineSearchRaldeTiaFragment : BaseFragment() {
	companion object Factory {
		/**
		 * This is how the parameters get into the arguments; a fragment created any other way
		 * makes getSearchParameters throw once onActivityCreated runs. The key here must stay
		 * equal to the one read in getSearchParameters.
		 */
		fun newInstance(refineSearchParameters: RefineSearchParameters): RefineSearchRaldeTiaFragment {
			val fragment = RefineSearchRaldeTiaFragment()

			fragment.arguments = bundleOf(
				"RefineSearchRaldeTiaFragment.parameters" to refineSearchParameters
			)

			return fragment
		}
	}

	/**
	 * Null until onActivityCreated assigns it, which is why observeSearch reaches it through safe
	 * calls.
	 */
	private var viewModel: RefineSearchRaldeTiaViewModel? = null
	/**
	 * Set in onAttach only when the host activity implements RefineSearchListener, and cleared in
	 * onDetach, so the animation callback is a no-op for other hosts or after detach.
	 */
	private var listener: RefineSearchListener? = null

	//==========================================================================================
	// Life-Cycle
	//==========================================================================================
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_refine_search_layout, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// onActivityCreated runs after onViewCreated, so the requireView calls inside
		// observeSearch find the inflated layout.
		this.viewModel = createViewModel()
		observeSearch()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		tintLocationIcon()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (requireActivity() is RefineSearchListener) {
			listener = requireActivity() as RefineSearchListener
		}
	}

	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		// Entering transitions keep the default behaviour. For exit, the animation named by
		// nextAnim is loaded here so that its end can be forwarded to the listener.
		return if (enter) {
			super.onCreateAnimation(transit, enter, nextAnim)
		} else {
			AnimationUtils.loadAnimation(activity, nextAnim).apply {
				this.setOnEnd { listener?.onAnimationEnd() }
			}
		}
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	//==========================================================================================
	// View-Model Binding
	//==========================================================================================
	private fun createViewModel(): RefineSearchRaldeTiaViewModel {
		// Taken from the activity's store, so every fragment of that activity shares one instance.
		// The view model below is kept in this fragment's store, and the factory lambda only runs
		// when that store has no instance yet.
		val sharedViewModel = ViewModelProvider(requireActivity()).get(RefineSearchSharedViewModel::class.java)
		val searchParameters = getSearchParameters()
		return ViewModelProvider(this,
			ViewModelFactory { RefineSearchRaldeTiaViewModel(requireActivity().application, sharedViewModel, searchParameters) })
			.get(RefineSearchRaldeTiaViewModel::class.java)
	}

	private fun observeSearch() {
		// Hands the clicks() of the location field and of the submit button to the view model.
		viewModel?.bindSearch(requireView().findViewById<EditText>(ViewIds.refine_search_input_location).clicks(),
			requireView().findViewById<TextView>(ViewIds.refine_search_submit_button).clicks())
		// Observing with viewLifecycleOwner ties updates to the fragment's view, so showLocation
		// is not called after the view is destroyed.
		viewModel?.searchResults?.observe(viewLifecycleOwner, Observer<RefineSearchData> { model -> showLocation(model.location.name) })
	}

	private fun getSearchParameters(): RefineSearchParameters {
		// A missing bundle or missing key fails at once with a plain Exception, instead of
		// building a view model without parameters.
		return arguments?.getParcelable<RefineSearchParameters>("RefineSearchRaldeTiaFragment.parameters")
			?: throw Exception("Missing refine search arguments exception")
	}

	//==========================================================================================
	// Private Methods
	//==========================================================================================
	private fun showLocation(location: String?) {
		// Null and empty names both fall back to the default text. For example, a name of "" shows
		// refine_search_location_default, while "Paris" is shown as is.
		requireView().findViewById<EditText>(ViewIds.refine_search_input_location)
			.setText(if (location.isNullOrEmpty()) getString(R.string.refine_search_location_default) else location)
	}

	private fun tintLocationIcon() {
		// Hidden on every API level, because this form asks only for a location; only the icon
		// tint below depends on the version.
		val dateGroup = requireView().findViewById<Group>(ViewIds.refine_search_date_group)
		dateGroup.hide()
		// The location icon is tinted by hand on API 23 and below
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			val tintColor = resources.getColor(R.color.color_primary_selector, null)
			// Wrapping and then mutating gives this drawable its own state, so the tint does not
			// carry over to other uses of ic_location_landing.
			val rawLocation = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_location_landing, null))
			rawLocation.mutate()
			DrawableCompat.setTint(rawLocation, tintColor)

			// Puts the tinted icon on the left of the field and sets the top, right and bottom
			// drawables to none.
			requireView().findViewById<EditText>(ViewIds.refine_search_input_location).setCompoundDrawablesWithIntrinsicBounds(rawLocation,
				null, null, null)
		}
	}
}

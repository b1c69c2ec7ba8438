/*
 * Shows a refine-search form with a location field, a date field and a submit button. newInstance
 * stores the RefineSearchParameters in the arguments. createViewModel reads them back and builds a
 * fragment-scoped RefineSearchStayViewModel around them and the activity-scoped
 * RefineSearchSharedViewModel. The three click sources reach the view model through bindSearch,
 * and each RefineSearchData it publishes fills both fields, with default texts when the location
 * or date is missing. Binding needs the view, which exists by onActivityCreated; a
 * RefineSearchListener host is told when the exit animation ends.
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

import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import org.jetbrains.anko.bundleOf
import org.threeten.bp.f_2
import org.threeten.bp.format.DateTimeFormatter

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.features.refinesearch.listeners.RefineSearchListener
import com.norvino.smartboxbeneficiary.features.refinesearch.viewmodels.RefineSearchSharedViewModel
import com.norvino.smartboxbeneficiary.features.refinesearch.viewmodels.RefineSearchStayViewModel
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.utils.extensions.clicks
import com.norvino.smartboxbeneficiary.utils.extensions.setOnEnd
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchData
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchParameters

class RefineSearchStayFragment : BaseFragment() {
	companion object Factory {
		/**
		 * The parameters are stored under "RefineSearchActivity.parameters", the same key that
		 * getSearchParameters reads. A fragment not built here has no parameters, so creating its
		 * view model throws.
		 */
		fun newInstance(refineSearchParameters: RefineSearchParameters): RefineSearchStayFragment {
			val fragment = RefineSearchStayFragment()

			fragment.arguments = bundleOf(
				"RefineSearchActivity.parameters" to refineSearchParameters
			)

			return fragment
		}
	}

	/**
	 * Null until onActivityCreated assigns it; observeSearch uses safe calls on it.
	 */
	private var viewModel: RefineSearchStayViewModel? = null
	/**
	 * Assigned in onAttach only when the host activity implements RefineSearchListener, and
	 * cleared in onDetach, so listener?.onAnimationEnd does nothing in other cases.
	 */
	private var listener: RefineSearchListener? = null

	/**
	 * Renders a two-digit day, the month abbreviated in the app's locale, and a four-digit year.
	 * The formatter is built once per fragment instance with the locale that AppEnvironment
	 * returns at that moment, so this instance keeps that locale.
	 */
	private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", AppEnvironment.instance.getLocale())

	//==========================================================================================
	// Life-Cycle
	//==========================================================================================
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_refine_search_layout, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// At this point onViewCreated has already run, so observeSearch can look up the fields
		// through requireView.
		this.viewModel = createViewModel()
		observeSearch()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Only the field icons change here; the date field stays visible on this form.
		tintFieldIcons()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (requireActivity() is RefineSearchListener) {
			listener = requireActivity() as RefineSearchListener
		}
	}

	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		// Enter transitions keep the default. For exit, nextAnim is loaded here so that its end
		// reaches the listener.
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
	private fun createViewModel(): RefineSearchStayViewModel {
		// The activity store returns the same shared instance to every fragment of that activity.
		// The fragment store below calls the factory lambda only when it has no
		// RefineSearchStayViewModel yet.
		val sharedViewModel = ViewModelProvider(requireActivity()).get(RefineSearchSharedViewModel::class.java)
		val searchParameters = getSearchParameters()
		return ViewModelProvider(this,
			ViewModelFactory { RefineSearchStayViewModel(requireActivity().application, sharedViewModel, searchParameters) })
			.get(RefineSearchStayViewModel::class.java)
	}

	private fun observeSearch() {
		// Passes the clicks() of the location field, the date field and the submit button to
		// bindSearch, in that order.
		viewModel?.bindSearch(requireView().findViewById<EditText>(ViewIds.refine_search_input_location).clicks(),
			requireView().findViewById<EditText>(ViewIds.refine_search_input_date).clicks(),
			requireView().findViewById<TextView>(ViewIds.refine_search_submit_button).clicks())
		// Bound to viewLifecycleOwner, so showLocationAndDate only runs while the fragment's view
		// exists.
		viewModel?.searchResults?.observe(viewLifecycleOwner, Observer<RefineSearchData> { model -> showLocationAndDate(model.location.name, model.date) })
	}

	private fun getSearchParameters(): RefineSearchParameters {
		// If the arguments or the key are absent, this throws a plain Exception and the view model
		// is never created.
		return arguments?.getParcelable<RefineSearchParameters>("RefineSearchActivity.parameters")
			?: throw Exception("Missing refine search arguments exception")
	}

	//==========================================================================================
	// Private Methods
	//==========================================================================================
	private fun showLocationAndDate(location: String?, date: f_2?) {
		// A null or empty location name shows refine_search_location_default in its place.
		requireView().findViewById<EditText>(ViewIds.refine_search_input_location)
			.setText(if (location.isNullOrEmpty()) getString(R.string.refine_search_location_default) else location)
		// Formatted before the check. When date is null this is null too, but the branch below
		// then uses the default text instead.
		val rawDate = date?.format(dateFormatter)
		requireView().findViewById<EditText>(ViewIds.refine_search_input_date)
			.setText(if (date == null) getString(R.string.refine_search_date_default) else rawDate)
	}

	private fun tintFieldIcons() {
		// The field icons are tinted by hand on API 23 and below
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			// The same color is applied to both icons.
			val tintColor = resources.getColor(R.color.color_primary_selector, null)
			val calendar = resources.getDrawable(R.drawable.ic_calendar_landing, null)
			val rawLocation = resources.getDrawable(R.drawable.ic_location_landing, null)
			val rawCal = DrawableCompat.wrap(calendar)
			// Mutating the wrapped drawable gives it its own state, so tinting it leaves other
			// uses of ic_calendar_landing unchanged; the location icon gets the same treatment
			// below.
			rawCal.mutate()
			val rawLoc = DrawableCompat.wrap(rawLocation)
			rawLoc.mutate()
			DrawableCompat.setTint(rawCal, tintColor)
			DrawableCompat.setTint(rawLoc, tintColor)

			// The date field gets the calendar icon and the location field the location icon, each
			// on the left. Their top, right and bottom drawables are set to none.
			requireView().findViewById<EditText>(ViewIds.refine_search_input_date).setCompoundDrawablesWithIntrinsicBounds(rawCal,
				null, null, null)
			requireView().findViewById<EditText>(ViewIds.refine_search_input_location).setCompoundDrawablesWithIntrinsicBounds(rawLoc,
				null, null, null)
		}
	}
}

/*
 * Hosts the refine-search flow: reads RefineSearchParameters from its intent to build the shared
 * view model, then turns model state changes into fragment transactions. Each state is compared
 * with the previous one, kept in currentState, and only a flag that has just turned true triggers
 * an action: the date picker, the stay or other refine-search fragment, or F0 on the fragment
 * manager. Fragment callbacks from the calendar and refine-search listeners send the chosen dates
 * and the confirmation back through the model. When the user confirms, the activity finishes with
 * RESULT_OK and a RefineSearchResult holding the filter and the date.
 */
package com.norvino.smartboxbeneficiary.views.refinesearch.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.BoxUtils
import com.norvino.smartboxbeneficiary.extensions.LiveDataUtils
import com.norvino.smartboxbeneficiary.extensions.calendarutil.DateFormatter
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.navigation.presenters.DialogPresenter
import com.norvino.smartboxbeneficiary.navigation.routes.ErrorSnackbar
import com.norvino.smartboxbeneficiary.presentation.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.presentation.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.presentation.refinesearch.listeners.RefineSearchListener
import com.norvino.smartboxbeneficiary.presentation.refinesearch.viewmodels.RefineSearchSharedViewModel
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.OrientationBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviourfactory.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviourfactory.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.helpers.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.calendar.fragments.UpsellDatePickerFragment
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation
import com.norvino.smartboxbeneficiary.views.refinesearch.fragments.RefineSearchRaldeTiaFragment
import com.norvino.smartboxbeneficiary.views.refinesearch.fragments.RefineSearchStayFragment
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchParameters
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchResult
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchState
import kotlinx.android.synthetic.main.activity_refine_search_layout.*
import org.threeten.bp.LocalDate
import org.threeten.bp.g_2

class RefineSearchActivity :
    BaseNorvinoBehaviourActivity<RefineSearchSharedViewModel>(),
        CalendarListener,
        CalendarHost,
        RefineSearchListener {

    companion object {
        // Request code whose result carries the selected filter.
        const val REQUEST_CODE_SEARCH = 1000
        /**
         * Intent extra that readParameters requires; the activity cannot create its model without
         * it.
         */
        const val REFINE_SEARCH_PARAMETERS_KEY = "RefineSearchActivity.parameters"
        /**
         * Result extra holding a RefineSearchResult whose filter and date may each be null.
         */
        const val REFINE_SEARCH_RESULT_KEY = "RefineSearchActivity.refineSearchResult"
        const val TAG_REFINE_SEARCH = "RefineSearchActivity.refineSearch"
        const val TAG_DATE_PICKER = "RefineSearchActivity.datePicker"
    }

    /**
     * The state applied last. It starts as a default state, so the first observed state is
     * compared against default flags.
     */
    private var currentState: RefineSearchState = RefineSearchState()

    /**
     * The result must be set before finish() so the caller receives it, and the fade transition is
     * applied right after finish().
     */
    private fun dismissSearchActivity(filter: FilterInformation?, dateFilter: LocalDate?) {
        val returnIntent = Intent()
        val bundle = Bundle()
        bundle.putParcelable(REFINE_SEARCH_RESULT_KEY, RefineSearchResult(filter, dateFilter))
        setResult(RESULT_OK, returnIntent.putExtras(bundle))
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Only the first branch whose flag went from false to true runs for each update. For example,
     * if datePickerRequested was false and is now true, the date picker opens even when
     * refineSearchRequested also turned true in the same update.
     */
    private fun applyState(state: RefineSearchState) {
        // First always check if the box given to us is not null, otherwise return because there is
        // nothing else to do
        val box = state.box ?: return
        // True when the date picker has just been requested; the date passed in is the previous
        // state's date, not the new one.
        val isNotSearching = state.datePickerRequested && !currentState.datePickerRequested
        if (isNotSearching) {
            showDatePicker(box, currentState.date)
        } else if (state.refineSearchRequested && !currentState.refineSearchRequested) {
            showRefineSearch(box)
        } else if (state.confirmed && !currentState.confirmed) {
            supportFragmentManager.F0()
        }
    }

    /**
     * Cancelled or empty results are ignored. The filter is read under a literal key rather than
     * one of this class's constants.
     */
    private fun handleSearchResult(resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK || data == null) return
        model.updateFilter(data.getParcelableExtra("SearchActivity.SEARCH_KEY"))
    }

    private fun showDatePicker(box: Box, selectedDate: LocalDate?) {
        // Booking starts tomorrow: if today is the 10th, firstDay is the 11th and BoxUtils works
        // out the last day from it.
        val firstDay = LocalDate.now().plusDays(1)
        val lastDay = BoxUtils.getLastDayAvailableToBook(box, firstDay)
        val boxName = box.name
        // Load the existing fragment if there's already one.
        var fragment = supportFragmentManager.findFragmentByTag(TAG_DATE_PICKER)
        // Only a newly created picker receives the selected date, formatted, or null when no date
        // is set; a fragment found by tag keeps its own.
        if (fragment == null) {
            // There's no date picker so we create the fragment.
            fragment = UpsellDatePickerFragment.newInstance(
                selectedDate?.let { DateFormatter.format(it) },
                boxName,
                lastDay
            )
        }

        // Prevents adding the same fragment twice when a state repeats while it is shown.
        if (!fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.slide_out,
                    R.anim.slide_up,
                    R.anim.slide_out
                )
                .c(
                    refine_search_date_picker_container.id,
                    fragment,
                    TAG_DATE_PICKER
                )
                .addToBackStack(TAG_DATE_PICKER)
                .i()
        }
    }

    private fun showRefineSearch(box: Box) {
        val parameters =
            RefineSearchParameters(
                box.name,
                box.voucherId,
                box.filter
            )

        // Load the fragment that corresponds to the appropriate refine search corresponding to
        // whether it was a stay box or not.
        var fragment = supportFragmentManager.findFragmentByTag(TAG_REFINE_SEARCH)
        if (fragment == null) {
            // Accommodation and experience boxes both use the stay fragment, and every other box
            // uses RefineSearchRaldeTiaFragment.
            fragment = if (BoxUtils.isAccommodation(box) || BoxUtils.isExperience(box))
                RefineSearchStayFragment.newInstance(parameters)
            else
                RefineSearchRaldeTiaFragment.newInstance(parameters)
        }

        if (!fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_down_from_outside_of_the_screen,
                    R.anim.slide_up_to_outside_of_the_screen,
                    R.anim.slide_down_from_outside_of_the_screen,
                    R.anim.slide_up_to_outside_of_the_screen
                )
                .r(
                    refine_search_container.id,
                    fragment,
                    TAG_REFINE_SEARCH
                )
                .addToBackStack(TAG_REFINE_SEARCH)
                .i()
        }
    }

    /**
     * Throws when the extra is missing, which stops model creation, because this is only called
     * from the model factory.
     */
    private fun readParameters(): RefineSearchParameters {
        return intent?.extras
            ?.getParcelable(REFINE_SEARCH_PARAMETERS_KEY)
            ?: throw Exception("Missing refine search parameters exception")
    }

    /**
     * Back events go through onBackPressed. Errors show a snackbar whose result code is
     * REQUEST_CODE_SEARCH. Any other event returns false and is not consumed.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this) { screenEvent ->
            when (screenEvent) {
                is ScreenEvent.BackPressedEvent -> {
                    onBackPressed()
                    return@ActivityEventHandler true
                }
                is ScreenEvent.ErrorScreenEvent -> {
                    DialogPresenter.show(
                        dialogRoute = ErrorSnackbar(this, screenEvent.error),
                        resultCode = REQUEST_CODE_SEARCH
                    )
                    return@ActivityEventHandler true
                }
            }
            return@ActivityEventHandler false
        }
    }

    override fun createModel(): RefineSearchSharedViewModel {
        // ViewModelProvider calls this factory only when no model exists yet for this activity, so
        // the parameters are read only then and not when an existing model is reused.
        return ViewModelProviders.of(this, ViewModelFactory<RefineSearchSharedViewModel> {
            return@ViewModelFactory RefineSearchSharedViewModel(this.application, readParameters())
        }).get(RefineSearchSharedViewModel::class.java)
    }

    fun bindViews() {
        with(model) {
            this.bindClicks(
                closeButtonClicks = refine_search_close_button.clicks(),
                backgroundClicks = refine_search_parent_layout.clicks()
            )

            // Consecutive equal states are skipped. currentState is updated only after applyState,
            // so applyState can still compare against the previous state.
            LiveDataUtils.distinctUntilChanged(stateLiveData()).observe(this@RefineSearchActivity) { state ->
                applyState(state)
                currentState = state
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate runs.
        addBehaviour(OrientationBehaviour())
        super.onCreate(savedInstanceState)

        // Below API 26 the orientation is fixed to portrait whatever OrientationBehaviour does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // This needs to remain PORTRAIT for API < 26.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The layout must be set before bindViews, because the synthetic view references need it.
        setContentView(R.layout.activity_refine_search_layout)
        bindViews()
    }

    /**
     * An empty back stack means no fragment is shown, so the activity itself handles back.
     */
    override fun onBackPressed() {
        // If there are no fragments in the back stack, leave the activity.
        if (supportFragmentManager.backStackEntryCount <= 0) {
            super.onBackPressed()
        } else {
            // If the date picker is shown, let the model dismiss it before popping the back stack.
            if (supportFragmentManager.findFragmentByTag(TAG_DATE_PICKER) != null) {
                // The model is told first, so its state no longer asks for the picker when the
                // entry is removed.
                model.dismissDatePicker()
            }
            supportFragmentManager.F0()
        }
    }

    /**
     * Only REQUEST_CODE_SEARCH results are handled here; all others go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SEARCH -> handleSearchResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Intentionally empty: upsell selection needs no handling in this screen.
     */
    override fun onUpsellSelected(upsellSelectionInformation: UpsellSelectionInformation) { }
    /**
     * Without confirmation, this calls the superclass back handling directly, skipping the
     * back-stack logic in this class's onBackPressed, and no result is set here.
     */
    override fun onRefineConfirmed() {
        if (currentState.confirmed) {
            dismissSearchActivity(currentState.filter, currentState.date)
        } else {
            super.onBackPressed()
        }
    }
    /**
     * F0 runs on the fragment manager before the date reaches the model; a null checkInDate passes
     * null to setCheckInDate.
     */
    override fun onCheckInDateSelected(checkInDate: g_2?) {
        supportFragmentManager.F0()
        model.setCheckInDate(checkInDate?.D())
    }
}

/*
 * Shows a landing screen whose content is driven by a LandingViewModel built from parcelable
 * parameters in the launching intent. observeState keeps the last rendered LandingState and
 * compares each new emission with it. A missing box shows the loading group, and the start of
 * loading overlays a date picker. A change of box, filter or date, or the end of loading, replaces
 * the content with a fragment chosen by box kind. Date picks, search results, back presses and new
 * intents are passed to the view model, and the screen is then redrawn from the state it emits.
 */
package com.norvino.smartboxbeneficiary.views.landing.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.calculateLastDayAvailableToBook
import com.norvino.smartboxbeneficiary.extensions.isOther
import com.norvino.smartboxbeneficiary.extensions.isStay
import com.norvino.smartboxbeneficiary.extensions.date.DateFormatter
import com.norvino.smartboxbeneficiary.extensions.ui.ToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.ui.applyStyle
import com.norvino.smartboxbeneficiary.extensions.ui.hide
import com.norvino.smartboxbeneficiary.extensions.ui.show
import com.norvino.smartboxbeneficiary.presentation.dialogs.DialogPresenter
import com.norvino.smartboxbeneficiary.presentation.messages.ErrorSnackbar
import com.norvino.smartboxbeneficiary.modules.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.modules.landing.viewmodel.LandingViewModel
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.calendar.fragments.UpsellDatePickerFragment
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation
import com.norvino.smartboxbeneficiary.views.landing.fragments.LandingRaldeTiaFragment
import com.norvino.smartboxbeneficiary.views.landing.fragments.LandingStayFragment
import com.norvino.smartboxbeneficiary.views.landing.models.LandingActivityParameters
import com.norvino.smartboxbeneficiary.views.landing.models.LandingFragmentParameters
import com.norvino.smartboxbeneficiary.views.landing.models.LandingState
import kotlinx.android.synthetic.main.landing_activity_layout.*
import org.threeten.bp.LocalDate
import org.threeten.bp.g

class LandingActivity : BaseNorvinoBehaviourActivity<LandingViewModel>(), CalendarHost {
    /**
     * Starts as a default LandingState and is overwritten after every non-null emission, so each
     * check in observeState compares against the previously rendered state.
     */
    private var state: LandingState = LandingState()

    override fun createModel(): LandingViewModel {
        val parameters: LandingActivityParameters = getLandingParameters(this.intent)
        // ViewModelProviders keeps one LandingViewModel per activity and returns it across
        // recreation, so the factory lambda, with the parameters read from the current intent,
        // only runs when no instance exists yet.
        return ViewModelFactory { LandingViewModel(this.application, parameters) }
                .run { ViewModelProviders.of(this@LandingActivity, this).get(LandingViewModel::class.java) }
    }

    /**
     * Only ErrorScreenEvent is consumed here, by showing a snackbar and returning true; every
     * other event returns false and is left to ActivityEventHandler.
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this, { screenEvent ->
        if (screenEvent is ScreenEvent.ErrorScreenEvent) {
            val errorSnackbar = ErrorSnackbar(this, screenEvent.message)
            DialogPresenter.show(errorSnackbar, 2000, false)
            true
        } else false
    })

    /**
     * CalendarHost callback: the pick is forwarded to the view model, and the screen changes only
     * when the resulting state is emitted.
     */
    override fun onDateSelected(checkInDate: g) {
        Logger.debug(TAG, "onDateSelection - $checkInDate")
        model.selectDate(checkInDate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only the search request is handled here; any other request code goes to the
            // superclass.
            REQUEST_CODE_LANDING_SEARCH -> handleSearchResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleSearchResult(resultCode: Int, data: Intent?) {
        // A cancelled result or missing data leaves the current filter unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The key must match the one the search screen uses when it puts its result.
            val filter = data.getParcelableExtra<FilterInformation>("SearchActivity.SEARCH_KEY")
            model.updateFilter(filter)
        }
    }

    override fun onBackPressed() {
        // The superclass is not called, so the view model decides what going back means.
        model.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout flags are set before super.onCreate and before the content view exists.
        hideSystemUi()
        super.onCreate(savedInstanceState)
        initViews()
        // Observation starts after initViews because the observer uses the toolbar, loading group
        // and fragment holder.
        observeState()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A relaunch that delivers a new intent re-reads the parameters into the existing view
        // model; a null intent is ignored.
        intent?.let { model.updateParameters(getLandingParameters(it)) }
    }

    fun getLandingParameters(intent: Intent): LandingActivityParameters {
        // Launchers must put LandingActivityParameters under PARAMETERS.
        return intent.getParcelableExtra(PARAMETERS)
    }

    private fun isBoxChanged(newState: LandingState): Boolean {
        return (state.box == null && newState.box != null) || state.box != newState.box
    }

    private fun isFilterChanged(newState: LandingState): Boolean {
        return state.filter != newState.filter
    }

    private fun isLoadingEnded(newState: LandingState): Boolean {
        // True only on a true-to-false transition: previous isLoading true and new false gives
        // true; false then false gives false.
        return (newState.isLoading == false && state.isLoading)
    }

    private fun isDateChanged(newState: LandingState): Boolean {
        return state.date != newState.date
    }

    private fun hideLoading() {
        loading_group.hide()
    }

    private fun hideToolbar() {
        landing_toolbar.hide()
    }

    private fun initViews() {
        setContentView(R.layout.landing_activity_layout)
        // The toolbar must become the support action bar before supportActionBar can be styled.
        setSupportActionBar(landing_toolbar)
        supportActionBar.applyStyle(ToolbarStyle.LIGHT)
        supportActionBar?.v(false)
    }

    private fun showFragmentForBox(box: Box, filter: FilterInformation, date: LocalDate?, animateLeaving: Boolean) {
        // Stay and other boxes share the stay fragment; every other box kind gets the RaldeTia
        // fragment.
        if (box.isStay() || box.isOther()) {
            showStayFragment(box, filter, date, animateLeaving)
        } else {
            showRaldeTiaFragment(box, filter, date)
        }
    }

    private fun showRaldeTiaFragment(box: Box, filter: FilterInformation, date: LocalDate?) {
        val fragment = LandingRaldeTiaFragment.newInstance(LandingFragmentParameters(filter, date))
        // replace removes whatever the holder contains, including a date picker added by
        // showDatePicker.
        supportFragmentManager.beginTransaction()
                .replace(landing_fragment_holder.id, fragment)
                .commit()
    }

    private fun showStayFragment(box: Box, filter: FilterInformation, date: LocalDate?, animateLeaving: Boolean) {
        val fragment = LandingStayFragment.newInstance(LandingFragmentParameters(filter, date))
        supportFragmentManager.beginTransaction().also {
            // The slide-out exit animation is used only when loading has just ended, so the
            // outgoing fragment slides away.
            if (animateLeaving) it.setCustomAnimations(R.anim.do_nothing, R.anim.slide_out)
        }
                .replace(landing_fragment_holder.id, fragment)
                .commit()
    }

    // Reacts to state changes by comparing the new state with the previously rendered one.
    private fun observeState() {
        model.state.observe(this, Observer {
            it?.let { newState ->
                if (newState.box == null) {
                    showLoadingGroup()
                } else if (newState.isLoading && !state.isLoading) {
                    hideLoading()
                    hideToolbar()
                    showDatePicker(newState.box, newState.date)
                } else if (isBoxChanged(newState) or isFilterChanged(newState) or isLoadingEnded(newState) or isDateChanged(newState)) {
                    hideLoading()
                    showToolbarView()
                    showFragmentForBox(newState.box, newState.filter, newState.date, isLoadingEnded(newState))
                }
                // Stored after rendering, so the next emission is compared with this one.
                state = it
            }
        })
    }

    // Lets the content draw behind the status bar.
    private fun hideSystemUi() {
        window.apply {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    private fun showDatePicker(box: Box, date: LocalDate?) {
        // The booking window starts tomorrow, and its last day is calculated from the box and that
        // start date.
        val tomorrow = LocalDate.now().plusDays(1)
        val lastDayToBook = calculateLastDayAvailableToBook(box, tomorrow)
        val boxName = box.name
        // A picker already registered under the tag, for example after recreation, is reused
        // instead of creating a second one. The date is formatted only when present.
        val fragment = supportFragmentManager.findFragmentByTag(DATE_PICKER_FRAGMENT_TAG) ?: UpsellDatePickerFragment.newInstance(date?.let { DateFormatter.format(it) }, boxName, lastDayToBook)
        // add rather than replace, so the picker slides up over the current content; an already
        // added picker is left alone.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().also {
                it.setCustomAnimations(R.anim.slide_up, R.anim.do_nothing)
            }
                    .add(landing_fragment_holder.id,
                            fragment,
                            DATE_PICKER_FRAGMENT_TAG).commit()
        }
    }

    private fun showLoadingGroup() {
        loading_group.show()
    }

    private fun showToolbarView() {
        landing_toolbar.show()
    }

    // Upsell selection is not handled on this screen.
    override fun onUpsellSelected(upsellSelectionInformation: UpsellSelectionInformation) {
    }

    /**
     * PARAMETERS is public so that launchers can put the parameters extra; the other keys are used
     * only inside this activity.
     */
    companion object {
        const val PARAMETERS = "LandingActivity.PARAMETERS"
        private const val TAG = "LandingActivity"
        private const val DATE_PICKER_FRAGMENT_TAG = "LandingActivity.DATE_PICKER_FRAGMENT_TAG"
        private const val REQUEST_CODE_LANDING_SEARCH = 2000
    }

}

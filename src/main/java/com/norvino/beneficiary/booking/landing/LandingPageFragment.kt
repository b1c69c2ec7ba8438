/*
 * Shows the landing page in Compose, reading UI state and one-off navigation events from the view
 * model. It turns each event into a navigation call through LandingPageDirections and sends user
 * actions back to view model callbacks. On first composition it saves the booking search criteria
 * and records a screen-view analytics event.
 */
package com.norvino.beneficiary.booking.landing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import booking.landing.composables.LandingPageContent
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import landing.contract.LandingPageEvent
import landing.LandingPageViewModel
import app.analytics3.AnalyticsEventHandler
import analytics2.LandingPageScreenView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LandingPageFragment : ComposeFragment<LandingPageViewModel>() {

    override val viewModel by viewModel<LandingPageViewModel>()

    private val eventDispatcher: AnalyticsEventHandler by inject()

    @Composable
    override fun FragmentContent() {

        val uiState = viewModel.state.collectAsStateWithLifecycle()
        // Events start as null, so nothing navigates until the view model emits one.
        val navigationState = viewModel.events.collectAsStateWithLifecycle(null)

        // Keyed on Unit, this runs once when the content enters composition rather than on every
        // recomposition, so the criteria save and analytics event are not repeated.
        LaunchedEffect(Unit) {
            viewModel.saveBookingSearchCriteria()
            eventDispatcher.sendEvent(LandingPageScreenView())
        }

        // The effect restarts only when the collected event changes, so a second emission of an
        // equal event straight after the first does not start it again.
        LaunchedEffect(navigationState.value) {
            navigationState.value?.let { event: LandingPageEvent ->
                when (event) {
                    LandingPageEvent.RedirectToExperienceListStay -> navigateToExperienceListStay()
                    LandingPageEvent.RedirectToExperienceListRaldeTia -> navigateToExperienceListRaldeTia()
                    LandingPageEvent.RedirectToBrasaRex -> navigateToBrasaRex()
                    LandingPageEvent.RedirectToCymeTec -> navigateToCymeTec()
                    // popBackStack returns false when there was nothing to pop, and only then is
                    // the activity closed.
                    LandingPageEvent.ExitApp -> {
                        // Close the activity only when there is nothing left to pop
                        if (!findNavController().popBackStack()) {
                            // activity is null when the fragment is detached, and finishing is
                            // then skipped.
                            activity?.finish()
                        }
                    }
                }
            }
        }

        // The state fields are read directly, and every user action is passed as a view model
        // method reference, so the content itself holds no logic.
        with(uiState.value) {
            LandingPageContent(
                isLoading = isLoading,
                voucher = product,
                location = location,
                date = dateRange,
                onLocationCleared = viewModel::onLocationClearClicked,
                onDateCleared = viewModel::onDateClearClicked,
                onBackClicked = viewModel::onBackPressClicked,
                onLocationButtonClicked = viewModel::onLocationInfoClicked,
                onDatesButtonClicked = viewModel::onDateInfoClicked,
                onExploreExperiencesButtonClicked = viewModel::onSearchButtonClicked,
            )
        }
    }

    /**
     * Navigation throws IllegalArgumentException if the action id is not reachable from the
     * current destination in the graph.
     */
    private fun navigateToExperienceListStay() {
        findNavController().navigate(LandingPageDirections.getExperienceListStayAction())
    }

    private fun navigateToExperienceListRaldeTia() {
        findNavController().navigate(LandingPageDirections.getExperienceListRaldeTiaAction())
    }

    private fun navigateToBrasaRex() {
        findNavController().navigate(LandingPageDirections.getBrasaRexAction())
    }

    private fun navigateToCymeTec() {
        findNavController().navigate(LandingPageDirections.getCymeTecAction())
    }
}

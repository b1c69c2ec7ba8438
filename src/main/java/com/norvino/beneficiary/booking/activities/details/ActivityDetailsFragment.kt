/*
 * Shows the activity details screen in Compose, drawing it from the view model's state flow and
 * sending every UI callback to a matching view model method. Navigation comes back the other way,
 * as one-shot actions on the view model's events flow, which onViewCreated collects while the view
 * is started and turns into navigation-graph directions or a step up the back stack. A screen-view
 * analytics event is sent when the content enters composition, and transient state is cleared
 * every time the fragment stops.
 */
package com.norvino.beneficiary.booking.activities.details

import android.os.Bundle
import android.view.View
import activitydetails.ActivityDetailsScreen
import analytics2.ActivityDetailsScreenView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.analytics3.AnalyticsEventHandler
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivityDetailsFragment : ComposeFragment<ActivityDetailsViewModel>() {

    private val viewModelDelegate by viewModel<ActivityDetailsViewModel>()
    /**
     * Returns the same Koin-provided instance as viewModelDelegate, so the base class and this
     * fragment work on one view model.
     */
    override val viewModel: ActivityDetailsViewModel get() = viewModelDelegate
    /**
     * Koin resolves the handler lazily, on first use inside the LaunchedEffect.
     */
    private val interactor by inject<AnalyticsEventHandler>()

    @Composable
    override fun FragmentContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state value
        // triggers recomposition.
        val uiState by viewModelDelegate.state.collectAsStateWithLifecycle()

        // With the constant Unit key, the event is sent once each time this content enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            interactor.sendEvent(ActivityDetailsScreenView())
        }

        // The reserve, dates, reviews, map and web-view callbacks only notify the view model, and
        // any resulting screen change arrives later as an action on the events flow.
        ActivityDetailsScreen(
            state = uiState,
            onBackButtonClicked = viewModelDelegate::onBackButtonClicked,
            onPriceBreakdownIconButtonClicked = viewModelDelegate::onPriceBreakdownIconButtonClicked,
            onReserveButtonClicked = viewModelDelegate::onReserveButtonClicked,
            onFavoriteButtonClicked = viewModelDelegate::onFavoriteButtonClicked,
            onSelectDatesButtonClicked = viewModelDelegate::onSelectDatesButtonClicked,
            onAddMelveToBannerClicked = viewModelDelegate::onAddMelveToBannerClicked,
            onWhatIsThisButtonClicked = viewModelDelegate::resetDialogState,
            onContactTextClicked = viewModelDelegate::onContactClicked,
            onReviewsSeeMoreTextButtonClicked = viewModelDelegate::onReviewsSeeMoreTextButtonClicked,
            onProductDetailsBottomSheetDismissed = viewModelDelegate::clearTransientState,
            onMapClicked = viewModelDelegate::onMapClicked,
            onWebViewCtaButtonClicked = viewModelDelegate::onWebViewCtaButtonClicked,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on the next
            // start, so navigate is never called while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The GoToPartnerCalendar action carries isFromMelveToBanner, which is passed on
                // as the calendar destination's argument. Every branch only calls the nav
                // controller, so each action is fully handled before the next one arrives.
                viewModel.events.collectLatest { action ->
                    when (action) {
                        is ActivityDetailsAction.GoToPartnerCalendar ->
                            findNavController().navigate(
                                ActivityDetailsFragmentDirections
                                    .actionToPartnerCalendarFragment(action.isFromMelveToBanner),
                            )

                        ActivityDetailsAction.OpenPriceBreakdownAction ->
                            findNavController().navigate(
                                ActivityDetailsFragmentDirections.actionToPriceBreakdownFragment(),
                            )

                        ActivityDetailsAction.OpenReviewsAction ->
                            findNavController().navigate(
                                ActivityDetailsFragmentDirections.actionToActivityReviewsListFragment(),
                            )

                        // Back from the details screen.
                        ActivityDetailsAction.OpenDefaultAction ->
                            findNavController().navigateUp()
                        ActivityDetailsAction.OpenUserDetailsFormAction ->
                            findNavController().navigate(
                                ActivityDetailsFragmentDirections.actionToUserDetailsFormFragment(),
                            )

                        ActivityDetailsAction.OpenSpecialWebViewAction ->
                            findNavController().navigate(
                                ActivityDetailsFragmentDirections.actionToSpecialActivityWebViewFragment(),
                            )

                        ActivityDetailsAction.OpenMapAction ->
                            findNavController().navigate(
                                ActivityDetailsFragmentDirections.actionToActivityDetailsMapFragment(),
                            )
                    }
                }
            }
        }
    }

    /**
     * The product details sheet is closed after the base class has handled onStop, each time the
     * fragment stops, not only when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        // This is the same reset the bottom-sheet dismiss callback triggers, so stopping and
        // dismissing leave the view model in the same state.
        viewModelDelegate.clearTransientState()
    }
}

/*
 * Shows an upcoming activity's details in Compose and turns the view model's one-off events into
 * navigation. On first composition, one effect calls initialize and another collects the event
 * flow in the effect's own scope. That collection is cancelled when this content leaves
 * composition. Every UI callback is a view model method reference, so the fragment only routes
 * events to destinations.
 */
package com.norvino.beneficiary.booking.activities.upcoming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import app.activity.details.ActivityDetailsEvent
import app.upcoming.ui.UpcomingActivityDetailsScreen
import booking.upcoming.UpcomingActivityDetailsViewModel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Fragment for displaying upcoming activity details.
 */
class UpcomingActivityDetailsFragment : ComposeFragment<UpcomingActivityDetailsViewModel>() {

    /**
     * Resolved lazily by Koin on first access and kept in this fragment's view model store.
     */
    override val viewModel: UpcomingActivityDetailsViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        // Collected only while the lifecycle is at least STARTED; each new value recomposes the
        // screen.
        val state by viewModel.state.collectAsStateWithLifecycle()
        
        // Initialize the view model
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, so this runs once each time the content enters composition, not on
            // every recomposition.
            viewModel.initialize()
        }
        
        // Handle events
        LaunchedEffect(key1 = Unit) {
            // flowOn with an empty context leaves the flow unchanged, so events are handled on the
            // effect's own dispatcher.
            viewModel.events.onEach { event ->
                when (event) {
                    ActivityDetailsEvent.Retry -> {
                        // popBackStack returns false when nothing is left to pop; the host
                        // activity is then finished instead.
                        if (!findNavController().popBackStack()) {
                            activity?.finish()
                        }
                    }
                    ActivityDetailsEvent.Close -> {
                        val action = UpcomingActivityNavigation.NavigationActions.voucherTicketAction()
                        findNavController().navigate(action)
                    }
                    ActivityDetailsEvent.Dismiss -> {
                        val action = UpcomingActivityNavigation.NavigationActions.cancellationPolicyAction()
                        findNavController().navigate(action)
                    }
                    is ActivityDetailsEvent.Refresh -> {
                        // The event's payload is not read; only its type selects this destination.
                        val action = UpcomingActivityNavigation.NavigationActions.cancellationWebViewAction()
                        findNavController().navigate(action)
                    }
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }
        
        // Show the upcoming activity details screen
        UpcomingActivityDetailsScreen(
            state = state.copy(),
            onBackButtonClicked = viewModel::onBackButtonClicked,
            onTicketButtonClicked = viewModel::onTicketButtonClicked,
            onContactClicked = viewModel::onContactClicked,
            onCancelReservationButtonClicked = viewModel::onCancelReservationButtonClicked,
            onCancelReservationTextButtonClicked = viewModel::onCancelReservationTextButtonClicked
        )
    }

}

/*
 * Hosts the booking filters screen in a fragment and connects it to its view model. When the view
 * is created, the view model is started with the activity type from the navigation arguments. The
 * composable content then renders the view model's state, passes each user action to a view model
 * handler, and collects status events. Those events either pop this screen off the navigation back
 * stack or close the host activity.
 */
package com.norvino.beneficiary.booking.activities.filters

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import app.filters.FiltersBookingStatus
import app.booking.filters.FiltersBookingFragmentArgs
import app.booking.filters.FiltersBookingScreen
import app.booking.filters.FiltersBookingViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class FiltersBookingFragment : ComposeFragment<FiltersBookingViewModel>() {

    override val viewModel: FiltersBookingViewModel by viewModel()

    private val navArgs: FiltersBookingFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after the superclass setup and again each time the fragment's view is
        // recreated.
        viewModel.start(navArgs.activityType)
    }

    @Composable
    override fun FragmentContent() {
        val events = viewModel.events
        val state by viewModel.state.collectAsStateWithLifecycle()

        // With a constant key, the collector is launched once while this content stays in
        // composition. Because launchIn uses the effect's scope, leaving composition cancels it.
        LaunchedEffect(key1 = Unit) {
            events.onEach { event ->
                when (event) {
                    FiltersBookingStatus.Active -> {
                        // Leave the activity when there is nothing left to pop
                        if (!findNavController().popBackStack()) {
                            finishActivity()
                        }
                    }

                    // Unlike Active, this closes the host activity without trying to pop the back
                    // stack first.
                    FiltersBookingStatus.Inactive -> finishActivity()
                }
            }.launchIn(this)
        }

        FiltersBookingScreen(
            filtersSection = state.filtersSection,
            isLoading = state.isLoading,
            showBottomBar = state.hasError,
            isSessionExpired = state.isSessionExpired,
            onFilterOptionClick = viewModel::onFilterOptionClicked,
            onExpandedButtonClicked = viewModel::onExpandedButtonClicked,
            onClearButtonClick = viewModel::onResetClicked,
            onApplyButtonClick = viewModel::onApplyClicked,
            onCloseButtonClick = viewModel::onCloseClicked,
            onSessionExpiredClicked = viewModel::onSessionExpiredClicked
        )
    }

    private fun finishActivity() {
        // If the fragment is not attached to an activity, this call does nothing.
        activity?.finish()
    }
}

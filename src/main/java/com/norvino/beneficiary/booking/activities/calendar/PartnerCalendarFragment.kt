/*
 * Shows the partner calendar Compose screen and sends each user action to
 * PartnerCalendarViewModel. The view model is built from the fragment's arguments, and its state
 * drives the screen. Its one-off events become navigation: Empty goes back up and Dismissed opens
 * the price breakdown.
 */
package com.norvino.beneficiary.booking.activities.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import booking.calendar.composables.PartnerCalendarScreen
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import partner.calendar.SelectionHint
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.booking.calendar.PartnerCalendarViewModel
import kotlin.coroutines.EmptyCoroutineContext

class PartnerCalendarFragment : ComposeFragment<PartnerCalendarViewModel>() {

    /**
     * Koin passes the parsed arguments to the view model's constructor; requireArguments throws if
     * the fragment has no arguments bundle.
     */
    override val viewModel: PartnerCalendarViewModel by viewModel {
        parametersOf(PartnerCalendarFragmentArgs.fromBundle(requireArguments()))
    }

    @Composable
    override fun FragmentContent() {
        // Recomposes the screen on each new state, and collection pauses while the lifecycle is
        // below STARTED.
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        // The Unit key starts the collector once per entry into composition, and it is cancelled
        // on leaving, because launchIn uses the effect's scope.
        LaunchedEffect(Unit) {
            viewModel
                .events
                .onEach { event ->
                    when (event) {
                        SelectionHint.Empty -> findNavController().navigateUp()
                        SelectionHint.Dismissed -> findNavController().navigate(
                            PartnerCalendarFragmentDirections.toPriceBreakdown()
                        )
                    }
                }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }

        // Each callback is a view model method reference, so the screen holds no logic of its own.
        PartnerCalendarScreen(
            state = uiState,
            onClosePressed = viewModel::onCloseButtonClicked,
            onDateRangeChanged = viewModel::onDateRangeChanged,
            onSubmit = viewModel::onApplyDateSelectionButtonClicked,
            onPriceBreakdown = viewModel::onShowPriceBreakdownButtonClicked,
        )
    }

}

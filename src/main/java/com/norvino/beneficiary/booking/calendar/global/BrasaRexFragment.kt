/*
 * Shows a Compose page for picking a date range, driven by BrasaRexViewModel. FragmentContent
 * collects the view model's state with lifecycle awareness and hands its fields to BrasaRexPage,
 * while a one-time effect listens to the view model's events and navigates up on
 * CalendarSelection.None.
 */
package com.norvino.beneficiary.booking.calendar.global

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import calendar.state.CalendarSelection
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import brasarex.BrasaRexViewModel
import kotlin.coroutines.EmptyCoroutineContext

class BrasaRexFragment : ComposeFragment<BrasaRexViewModel>() {
    override val viewModel: BrasaRexViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        val events = viewModel.events

        // Keyed on Unit, the collector starts once when the content enters composition and is
        // cancelled when it leaves, so recompositions never add extra collectors.
        LaunchedEffect(Unit) {
            events.onEach {
                when (it) {
                    // None is the only event handled here; it pops this screen off the back stack.
                    CalendarSelection.None -> {
                        findNavController().navigateUp()
                    }
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }

        // The page reports user actions straight to the view model through method references, and
        // the resulting state changes come back through state.
        BrasaRexPage(
            selectedDateRange = state.selectedDateRange,
            includedNights = state.includedNights,
            melveTo = state.melveTo,
            onSelectedDateRangeChanged = viewModel::onSelectedDateRangeChanged,
            resetSelectionDatesRange = viewModel::onSelectedDateRangeCleared,
            saveSelectedRangeDate = viewModel::saveSelectedDateRange,
            onCloseButtonClicked = viewModel::onCloseButtonClicked,
        )
    }
}

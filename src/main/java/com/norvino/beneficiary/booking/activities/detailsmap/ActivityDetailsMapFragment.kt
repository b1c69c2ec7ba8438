/*
 * Hosts a Compose map screen for activity details, backed by a Koin-provided view model. State is
 * collected into ActivityDetailsMap, whose callbacks call back into the view model, while one-off
 * events flow back here and become navigation.
 */
package com.norvino.beneficiary.booking.activities.detailsmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import composables.detailsmap.ActivityDetailsMap
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mapdetails.ActivityDetailsMapEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import booking.detailsmap.ActivityDetailsMapViewModel
import kotlin.coroutines.EmptyCoroutineContext

class ActivityDetailsMapFragment :
    ComposeFragment<ActivityDetailsMapViewModel>() {
    override val viewModel: ActivityDetailsMapViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        val events = viewModel.events

        // The Unit key starts the collector once per composition entry and cancels it on exit,
        // instead of restarting on recomposition.
        LaunchedEffect(Unit) {
            events
                .onEach { event ->
                    when (event) {
                        // BackPressed pops this fragment off the back stack.
                        ActivityDetailsMapEvent.BackPressed -> findNavController().popBackStack()
                    }
                }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }

        ActivityDetailsMap(
            state,
            viewModel::onBackButtonPressed,
            viewModel::openAddress,
            viewModel::openDirections,
        )
    }
}

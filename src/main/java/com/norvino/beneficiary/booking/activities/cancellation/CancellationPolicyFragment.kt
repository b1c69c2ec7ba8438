/*
 * Shows the cancellation policy screen inside a fragment. The screen draws its loading flag and
 * description from the view model's state, sends close clicks back to the view model, and reacts
 * to the view model's one-off events.
 */
package com.norvino.beneficiary.booking.activities.cancellation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import cancellation2.CancellationPolicyEvent
import cancellation.composables.CancellationPolicyScreen
import activities.cancellation.CancellationPolicyViewModel
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CancellationPolicyFragment : ComposeFragment<CancellationPolicyViewModel>() {

    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to this fragment.
     */
    override val viewModel: CancellationPolicyViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // the screen.
        val state by viewModel.state.collectAsStateWithLifecycle()
        val events = viewModel.events
        // Keyed on Unit, so collection starts once on entering composition, is not restarted by
        // recomposition, and is cancelled when the content leaves.
        LaunchedEffect(Unit) {
            events.onEach {
                when (it) {
                    CancellationPolicyEvent.Dismissed -> {
                        // Finish the host activity when there is no back stack entry to pop
                        if (!findNavController().popBackStack()) {
                            activity?.finish()
                        }
                    }
                }
            }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }
        // Close clicks are not handled here; within this fragment, leaving the screen is driven
        // only by the Dismissed event.
        CancellationPolicyScreen(
            isLoading = state.isLoading,
            description = state.description,
            onCloseButtonClicked = viewModel::onCloseButtonClicked
        )
    }

}

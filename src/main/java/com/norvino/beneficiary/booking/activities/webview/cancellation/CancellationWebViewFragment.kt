/*
 * Shows the cancellation flow's loading state as Compose content, with the view model coming from
 * Koin. The view model's state decides whether a loading indicator appears. An Initial value
 * arriving on its events stream pops this fragment off the navigation back stack.
 */
package com.norvino.beneficiary.booking.activities.webview.cancellation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.webview3.WebViewState
import cancellation.CancellationWebViewViewModel
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.webview.loading.WebViewLoading
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancellationWebViewFragment : ComposeFragment<CancellationWebViewViewModel>() {

    /**
     * Koin's viewModel delegate resolves this lazily and keeps it in the fragment's
     * ViewModelStore, so it outlives recompositions.
     */
    override val viewModel: CancellationWebViewViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        // Collection pauses while the lifecycle is below STARTED, so the loading flag only updates
        // while the fragment is visible.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Handles one-off events from the view model while this content is composed
        LaunchedEffect(Unit) {
            // The Unit key starts this collection once on entering composition and does not
            // restart it on recomposition.
            viewModel.events.onEach { event ->
                when (event) {
                    // Only Initial causes navigation, and every other event is dropped.
                    WebViewState.Initial -> findNavController().popBackStack()

                    else -> {}
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }

        // Nothing else is drawn here, so the content is empty while loading is false.
        if (state.loading) {
            WebViewLoading()
        }
    }
}

/*
 * Hosts the special activity web view in a Compose fragment. The view model's state supplies an
 * optional configuration for the web view. The web view is drawn under a top bar whose one action
 * button reports the press to the view model. The fragment leaves the back stack only when the
 * view model emits Close on its events stream, since the button itself never navigates.
 */
package com.norvino.beneficiary.booking.activities.webview.special_activity

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.webview.loading.WebViewLoading
import org.koin.androidx.viewmodel.ext.android.viewModel
import webview.state.WebViewEvent
import webview.special_activity.SpecialActivityWebViewViewModel
import theme.Colors
import webview.WebView

class SpecialActivityWebViewFragment : ComposeFragment<SpecialActivityWebViewViewModel>() {

    override val viewModel: SpecialActivityWebViewViewModel by viewModel()

    /**
     * TopAppBar and TopAppBarDefaults are experimental Material3 APIs, and the opt-in is needed to
     * call them.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun FragmentContent() {
        // State is collected only while the lifecycle is at least STARTED, so a config that
        // arrives in the background shows on return.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Handles one-off events from the view model while this content is composed
        LaunchedEffect(Unit) {
            // This runs in the effect's scope, which is cancelled when the content leaves
            // composition; the Unit key prevents restarts on recomposition.
            viewModel.events.onEach { event ->
                when (event) {
                    // Close is the only event handled, and the back button's press reaches here
                    // only if the view model turns it into Close.
                    WebViewEvent.Close -> findNavController().popBackStack()
                    else -> {}
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }

        // While config is null nothing is composed, so the screen stays blank until the view model
        // supplies one.
        state.config?.let { config ->
            WebView(
                config = config,
                topAppBar = {
                    TopAppBar(
                        title = {},
                        actions = {
                            IconButton(onClick = viewModel::onBackButtonPressed) {}
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = Colors.secondaryBackground),
                    )
                },
                content = { webView -> webView() }
            )
        }
    }
}

/*
 * Shows a web page inside a Compose fragment, with a top bar whose close button reports to the
 * view model. The view model's state supplies a config, and once it is non-null it is passed to
 * WebView. Navigation flows back through the view model's events: a NavigateBack event pops this
 * screen.
 */
package com.norvino.beneficiary.booking.vouchers.webview.special_voucher

import androidx.compose.material.icons.Icons
import theme.AppColors
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.Colors
import app.bratelor.webview.BrateLorWebViewViewModel
import app.bratelor.webview.model.BrateLorWebViewEvent
import webview.WebView
import kotlin.coroutines.EmptyCoroutineContext

class BrateLorWebViewFragment :
    ComposeFragment<BrateLorWebViewViewModel>() {
    override val viewModel: BrateLorWebViewViewModel by viewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun FragmentContent() {
        // Collection stops while the lifecycle is below STARTED and resumes with the latest state.
        val state by viewModel.state.collectAsStateWithLifecycle()
        val config = state.config
        val events = viewModel.events
        // Keyed on Unit, the collector starts once when this enters composition and is not
        // restarted on recomposition, so events are never handled twice; it is cancelled when the
        // composable leaves.
        LaunchedEffect(Unit) {
            events
                .onEach {
                    // Only NavigateBack is handled here; it pops this screen off the back stack,
                    // and every other event is ignored.
                    if (it == BrateLorWebViewEvent.NavigateBack) findNavController().popBackStack()
                }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }
        // While config is null, nothing is drawn.
        if (config != null) {
            // The content lambda draws the supplied web view as it is, under the top bar.
            WebView(
                config = config,
                topAppBar = {
                    TopAppBar(
                        title = {},
                        actions = {
                            IconButton(onClick = viewModel::onBackButtonPressed) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
                    )
                },
                content = { webView -> webView() },
            )
        }
    }
}

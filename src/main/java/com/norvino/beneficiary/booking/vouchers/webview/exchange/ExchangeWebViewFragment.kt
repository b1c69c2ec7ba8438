/*
 * Shows a web view screen inside a Compose fragment, drawn only once the view model's state holds
 * a config. The view model listens to the web view and handles the close button. Its event stream
 * decides when the screen leaves: an Empty web view state pops the back stack.
 */
package com.norvino.beneficiary.booking.vouchers.webview.exchange

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.webview2.WebViewState
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import exchange.webview.ExchangeWebViewComposables
import exchange.webview.ExchangeWebViewViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.Colors
import webview.WebView

class ExchangeWebViewFragment : ComposeFragment<ExchangeWebViewViewModel>() {

  override val viewModel: ExchangeWebViewViewModel by viewModel()

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  override fun FragmentContent() {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val config = state.config
    // Keying on Unit starts the collection once when this content enters composition and cancels
    // it when it leaves, since launchIn uses the effect's scope.
    LaunchedEffect(Unit) {
      viewModel.events
          .onEach {
            // Finish the activity if the nav controller did not handle the close event
            if (it == WebViewState.Empty && !findNavController().popBackStack()) {
              this@ExchangeWebViewFragment.requireActivity().finish()
            }
          }
          .flowOn(EmptyCoroutineContext)
          .launchIn(this)
    }

    // While config is null nothing is drawn, not even the top bar.
    config?.let {
      WebView(
          config = it,
          listener = viewModel,
          topAppBar = {
            TopAppBar(
                title = ExchangeWebViewComposables.emptyContent,
                actions = {
                  IconButton(
                      onClick = viewModel::navigateBack,
                      content = ExchangeWebViewComposables.closeIconContent,
                  )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Colors.secondaryBackground),
            )
          },
          content = { webView -> webView() })
    }
  }
}

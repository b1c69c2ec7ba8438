/*
 * Shows a web page described by navigation arguments inside a Compose web view, with a top bar
 * whose back icon sends clicks to the view model. The view model answers through its event flow,
 * and the fragment then navigates up. Clicks never navigate directly, so leaving the screen always
 * goes through the view model.
 */
package com.norvino.beneficiary.booking.vouchers.buy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.fragment.findNavController
import buybox.BuyBoxViewModel
import buyboxevent.BuyBoxEvent
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.Colors
import webview.WebView
import kotlin.coroutines.EmptyCoroutineContext

class BuyBoxWebViewFragment : ComposeFragment<BuyBoxViewModel>() {

    /**
     * Read again from the arguments bundle on each access; requireArguments throws if the fragment
     * was created without arguments.
     */
    private val config: WebViewConfig.BuyBoxWebViewConfig
        get() = BuyBoxWebViewFragmentArgs.fromBundle(requireArguments()).config

    override val viewModel: BuyBoxViewModel by viewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun FragmentContent() {
        // Leaves the screen when the view model emits the go-back event
        LaunchedEffect(Unit) {
            // Collection runs in the LaunchedEffect scope, so it starts once when the content
            // enters composition and is cancelled when it leaves.
            viewModel.onBackButtonPressedFlow.onEach {
                when(it) {
                    BuyBoxEvent.GoBackEvent,
                    -> findNavController().navigateUp()
                }
            }.flowOn(EmptyCoroutineContext).launchIn(this)
        }

        // The content lambda calls the supplied web view composable unchanged, so only the config
        // and top bar customise the screen.
        WebView(
            config = config,
            topAppBar = {
                TopAppBar(
                    title = {},
                    actions = {
                        IconButton(
                            onClick = remember(viewModel) {
                                // Keyed on viewModel, so recompositions reuse one click callback
                                // instead of building a new reference each time.
                                viewModel::onBackButtonPressed
                            },
                        ) {
                            Icon(
                                imageVector = Icons.Filled.ArrowBack,
                                contentDescription = null,
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Colors.secondaryBackground,
                    ),
                )
            },
            content = { webView -> webView() },
        )
    }
}

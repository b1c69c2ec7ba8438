/*
 * Hosts a Compose payment web view screen whose view model is built by Koin from the fragment's
 * navigation arguments. The composable collects the view model's state and draws the web view, a
 * countdown banner above it when a countdown value is present, and two dialogs driven by state
 * flags. A separate collector reacts to the view model's navigation events by popping the back
 * stack or closing the activity. User actions from the app bar and dialogs are forwarded to view
 * model methods, so the screen's look follows only from the collected state.
 */
package com.norvino.beneficiary.booking.payments.webview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.payments.webview.BookingPaymentsWebViewViewModel
import app.payments.webview.PaymentDialogs.showPaymentTimeoutDialog
import app.payments.webview.PaymentDialogs.showQuitPaymentDialog
import app.booking.payments.NavigationEvent
import app.booking.payments.PaymentWebViewState
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.replaceKeyValue
import webview.WebView
import kotlin.coroutines.EmptyCoroutineContext

public class BookingPaymentsWebViewFragment : ComposeFragment<BookingPaymentsWebViewViewModel>() {

    /**
     * Re-parses the arguments bundle on each access; requireArguments throws if the fragment was
     * created without arguments.
     */
    private val upsellConfig: WebViewConfig.UpsellWebViewConfig
        get() = PaymentWebViewArgs.fromBundle(requireArguments()).upsellConfig

    /**
     * Retrieve the view model (the navigation arguments are passed as parameters)
     */
    override val viewModel: BookingPaymentsWebViewViewModel by viewModel {
        // Runs lazily on first access of viewModel, so the arguments must already be attached by
        // then.
        parametersOf(PaymentWebViewArgs.fromBundle(requireArguments()))
    }

    /**
     * Main composable of the fragment
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun FragmentContent() {

        // The lifecycle-aware collection stops updating while the fragment is below the started
        // state, and every state change recomposes this function.
        val state: PaymentWebViewState by viewModel.state.collectAsStateWithLifecycle()
        // Null hides the countdown banner entirely, and any non-null string shows it.
        val ogoneTimerValue: String? = state.paymentCountDown
        val navigationEvents = viewModel.events

        // Navigation events
        LaunchedEffect(Unit) {

            // LaunchedEffect(Unit) starts this collector once when the content enters composition
            // and cancels it on leaving, so events are not collected twice across recompositions.
            navigationEvents
                // Leave the activity when there is nothing left to pop
                .onEach { navigationEvent ->
                    if (navigationEvent == NavigationEvent.Idle && !findNavController().popBackStack())
                        activity?.finish()
                }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }

        // The view model is passed as the web view listener, so web view callbacks reach it
        // directly rather than through this fragment.
        WebView(
            config = upsellConfig,
            listener = viewModel,
            topAppBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = viewModel::showTimeoutDialog) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            },
            content = { webView ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Ogone timer
                    ogoneTimerValue?.let {
                        // The banner is a fixed 30 dp strip, so the web view below loses that
                        // height while the countdown is shown.
                        Box(
                            modifier = Modifier
                                .height(30.dp)
                                .fillMaxWidth()
                                .background(Colors.primaryBackground),
                            contentAlignment = Alignment.Center
                        ) {
                            // The countdown value is put into the localized string under the key
                            // ogone_time, so a value of "04:59" lands wherever that key appears.
                            Text(
                                text = stringResource(id = StringIds.ogone_count_down)
                                    .replaceKeyValue("ogone_time", it),
                                style = Typography.body2,
                            )
                        }

                    }

                    // Webview
                    webView()
                }
            },
        )

        // Show quit payment dialog
        AnimatedVisibility(visible = state.quitPaymentRequested) {
            // Continue calls hideTimeoutDialog and Leave calls onQuitButtonClicked; what happens
            // next comes back through state or events.
            showQuitPaymentDialog(
                onContinue = viewModel::hideTimeoutDialog,
                onLeave = viewModel::onQuitButtonClicked
            )
        }

        // Show payment timeout dialog
        AnimatedVisibility(visible = state.paymentTimedOut) {
            // This block is independent of the quit dialog above, so if both state flags are true,
            // both dialogs are composed together.
            showPaymentTimeoutDialog(
                onConfirm = viewModel::onConfirmPaymentTimeOutButtonClicked
            )
        }
    }
}

/*
 * Shows the booking payment methods screen in Compose from the view model's state, and passes
 * every user action in the UI straight to a view model method. One-off events from the view model
 * are collected while the content is composed and turned into navigation: opening a web view,
 * continuing, or leaving the screen. The view model, upsell, help and feedback objects come from
 * Koin.
 */
package com.norvino.beneficiary.booking.payments

import androidx.navigation.fragment.findNavController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import booking.payments.composables.BookingPaymentMethods
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import booking.payment.PaymentMethodsEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import booking.payments.BookingPaymentMethodsViewModel
import viewmodel.FeedbackViewModel
import viewmodel.HelpViewModel
import viewmodel.UpsellViewModel

class BookingPaymentMethodsFragment : ComposeFragment<BookingPaymentMethodsViewModel>() {

    override val viewModel by viewModel<BookingPaymentMethodsViewModel>()
    private val paymentMethodsRepository by inject<UpsellViewModel>()
    private val summaryRepository by inject<HelpViewModel>()
    private val navigator by inject<FeedbackViewModel>()

    override fun onStart() {
        super.onStart()
        // onStart runs on every start, including a return from the background, so confirmBooking
        // is called again each time.
        viewModel.confirmBooking()
    }

    @Composable
    override fun FragmentContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        // The Unit key starts collection once when the content enters composition. The effect's
        // scope cancels it when the content leaves composition.
        LaunchedEffect(Unit) {
            viewModel.events
                .onEach {
                    when (it) {
                        is PaymentMethodsEvent.GoToPaymentWebView -> paymentMethodsRepository.openUpsellWebView(it.config)
                        PaymentMethodsEvent.Continue -> summaryRepository.onNavigated()
                        PaymentMethodsEvent.Confirm -> {
                            // popBackStack returns false when there is nothing to pop here. The
                            // hosting activity is then finished instead, and nothing happens if
                            // the fragment is detached.
                            if (!findNavController().popBackStack()) {
                                activity?.finish()
                            }
                            // This runs after the pop or the finish, whichever happened.
                            navigator.onNavigated()
                        }
                        // Unlike Confirm, closing never notifies the navigator.
                        PaymentMethodsEvent.Cancel -> {
                            if (!findNavController().popBackStack()) {
                                activity?.finish()
                            }
                        }
                    }
                }
                .flowOn(EmptyCoroutineContext)
                .launchIn(this)
        }

        // The state is re-read on each recomposition, and the callbacks are view model method
        // references.
        BookingPaymentMethods(
            paymentMethodsItem = state,
            onBackPressed = viewModel::onBackButtonPressed,
            onMethodSelected = viewModel::onPaymentMethodSelected,
            onButtonClicked = viewModel::onContinueButtonClicked,
            onPriceDetailClicked = viewModel::onPriceBreakdownButtonClicked,
            onCloseErrorSheet = viewModel::resetState
        )
    }
}

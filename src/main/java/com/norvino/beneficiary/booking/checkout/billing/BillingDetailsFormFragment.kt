/*
 * Renders the billing details form from its view model's state and reacts to one-off events from
 * its events flow. IdleVariant navigates up, LoadingVariant opens the price breakdown, and
 * SuccessVariant resets the event to idle before navigating through the activity dialog context.
 * The screen's callbacks are wired straight to view model methods.
 */
package com.norvino.beneficiary.booking.checkout.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.checkout.billing.BillingDetailsFormViewModel
import app.checkout.billing.BillingDetailsFormScreen
import app.dialogs.ActivityDialogContext
import billing.BillingDetailsVariant
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BillingDetailsFormFragment : ComposeFragment<BillingDetailsFormViewModel>() {

    override val viewModel: BillingDetailsFormViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        val formState by viewModel.state.collectAsStateWithLifecycle()
        // The starting value is null, so no navigation happens until the view model emits an
        // event.
        val effect by viewModel.events.collectAsStateWithLifecycle(initialValue = null)

        // The block restarts only when the effect value changes, so the same variant emitted twice
        // in a row does not run twice.
        LaunchedEffect(key1 = effect) {

            when (effect) {
                BillingDetailsVariant.IdleVariant -> {
                    findNavController().navigateUp()
                }

                BillingDetailsVariant.LoadingVariant -> findNavController().navigate(
                    BillingNavigation.toPriceBreakdown()
                )

                // Errors cause no navigation here; the form screen renders from formState alone.
                BillingDetailsVariant.ErrorVariant -> {
                }

                BillingDetailsVariant.SuccessVariant -> {
                    // The event is reset to idle before navigating away.
                    viewModel.setIdleEvent()
                    ActivityDialogContext(requireActivity()).navigate()
                }
                null -> {

                }
            }
        }

        BillingDetailsFormScreen(
            state = formState,
            onBackButtonClicked = viewModel::onBackButtonClicked,
            onNextButtonClicked = viewModel::onNextButtonClicked,
            onPriceBreakdownButtonClicked = viewModel::onPriceBreakdownButtonClicked,
            onCountryChanged = viewModel::onUserInfoEdited,
        )
    }
}

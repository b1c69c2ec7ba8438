/*
 * Hosts the user details form screen in a fragment. It feeds the screen state from the view model
 * and routes the screen's callbacks back to view-model methods. Navigation is driven by actions
 * collected from the view model's events flow. Each new action restarts the effect, which pops the
 * back stack, opens billing details or the price breakdown, or calls onSessionIdle and then opens
 * an activity dialog.
 */
package com.norvino.beneficiary.booking.checkout.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import app.dialogs.ActivityDialogContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import userdetails.UserDetailsAction
import booking.checkout.user.UserDetailsFormViewModel
import booking.checkout.user.UserDetailsFormScreen

class UserDetailsFormFragment : ComposeFragment<UserDetailsFormViewModel>() {

    override val viewModel by viewModel<UserDetailsFormViewModel>()

    @Composable
    override fun FragmentContent() {
        // Collection pauses while the lifecycle is below STARTED and resumes when the fragment
        // returns to the foreground.
        val screenState by viewModel.state.collectAsStateWithLifecycle()

        // Collection starts at null, which falls to the empty else branch. Because the effect is
        // keyed on the action value, an action equal to the previous one does not run it again.
        val action by viewModel.events.collectAsStateWithLifecycle(initialValue = null)
        LaunchedEffect(action) {
            when (action) {
                UserDetailsAction.Close -> findNavController().popBackStack()
                UserDetailsAction.ToggleShareInfo -> findNavController().navigate(UserDetailsFormDirections.billingDetailsAction())
                UserDetailsAction.ToggleTerms -> {
                    viewModel.onSessionIdle()
                    ActivityDialogContext(requireActivity()).navigate()
                }
                UserDetailsAction.Submit -> findNavController().navigate(UserDetailsFormDirections.priceBreakdownAction())
                else -> {}
            }
        }

        UserDetailsFormScreen(
            state = screenState,
            setDefaultCountryCode = viewModel::setDefaultCountryCode,
            onBackButtonClicked = viewModel::onBackButtonClicked,
            onNextButtonClicked = viewModel::onNextButtonClicked,
            onUseInfoSwitchChanged = viewModel::onUseInfoSwitchChanged,
            onAgreeWithTermsSwitchChanged = viewModel::setLoading,
            onPriceBreakdownButtonClicked = viewModel::onPriceBreakdownButtonClicked,
            onCountryCodeChanged = viewModel::onCountrySelected,
        )
    }
}

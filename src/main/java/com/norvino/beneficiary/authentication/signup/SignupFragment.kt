/*
 * Hosts the signup Compose screen: mainContent renders the view model's state and sends every user
 * input back to view model methods. A separate effect stream carries one-off navigation events,
 * which the fragment turns into a back press or finishing the activity.
 */
package com.norvino.beneficiary.authentication.signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norvino.beneficiary.authentication.AuthBaseFragment
import com.norvino.beneficiary.authentication.signup.composables.mainContent
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.SignupUiState

internal class SignupFragment : AuthBaseFragment<SignupViewModel>() {

    override val viewModel by viewModel<SignupViewModel>()
    /**
     * Reading value during composition makes each state change recompose FragmentContent.
     */
    private fun unwrapState(state: State<SignupUiState>) = state.value

    @Composable
    override fun FragmentContent() {
        val state = unwrapState(viewModel.state.collectAsStateWithLifecycle())
        // Keyed on Unit, so one collector lives across recompositions.
        LaunchedEffect(Unit) {
            viewModel.effects.collectLatest { event ->
                when (event) {
                    // If the fragment is detached, activity is null and the event is dropped.
                    SignupEvent.NavigateBack -> activity?.onBackPressedDispatcher?.onBackPressed()
                    SignupEvent.CloseScreen -> activity?.finish()
                }
            }
        }
        mainContent(
            state = state,
            onBackClicked = viewModel::onBackClicked,
            onSignupClicked = viewModel::onSignupClicked,
            onSignupWithNewsLetterClicked = viewModel::onSignupClickedWithNewsLetter,
            onEmailChanged = viewModel::onEmailChanged,
            onConfirmEmailChanged = viewModel::onConfirmEmailChanged,
            onPasswordChanged = viewModel::onPasswordChanged,
            onClearErrorClicked = viewModel::clearErrors
        )
    }
}

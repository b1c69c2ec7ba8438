/*
 * Hosts the login screen in Compose. MainContent renders the view model's state and sends each
 * user action to a view model method. A separate collector turns the view model's effects into
 * back navigation, signup navigation, finishing the activity, settings.onRetry(), or opening a URL
 * through tracker. State and effects use separate streams, so rendering and one-time actions do
 * not mix.
 */
package com.norvino.beneficiary.authentication.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import appnavigation.UrlOpener
import com.norvino.beneficiary.authentication.AuthBaseFragment
import app.login.ui.MainContent
import ui.navigation.RefreshListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LoginFragment : AuthBaseFragment<LoginViewModel>() {

    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    override val viewModel by viewModel<LoginViewModel>()

    private val tracker by inject<UrlOpener>()
    private val settings by inject<RefreshListener>()

    @Composable
    override fun FragmentContent() {
        // Collecting with the lifecycle stops state updates while the view is below STARTED, and
        // they resume with the latest value.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Reacts to one-off effects emitted by the view model, each emission handled once, while
        // the view is started
        LaunchedEffect(Unit) {
            // Because the enclosing LaunchedEffect is keyed on Unit, this collector starts once
            // when composed and is not restarted on recomposition. flowWithLifecycle pauses
            // collection below STARTED.
            viewModel.effects.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { e ->
                // The effect arrives as a lambda parameter so the smart cast to
                // OnPasswordLostClicked can read its url.
                when (e) {
                    is LoginEffect.BackEffect -> activity?.onBackPressedDispatcher?.onBackPressed()
                    is LoginEffect.SignupEffect -> findNavController().navigate(LoginNavigation.actions.loginToSignupAction)

                    is LoginEffect.CloseEffect -> activity?.finish()
                    is LoginEffect.RetailModeEffect -> settings.onRetry()
                    is LoginEffect.OnPasswordLostClicked -> {
                        // The URL to open comes from the effect.
                        tracker.openUrl(e.url)
                    }
                }
            }
        }

        // Method references send each UI event straight to the view model, and dismissing the
        // error dialog calls clearErrors.
        MainContent(
            viewState = state,
            onBackClicked = viewModel::onBackClicked,
            onSignupClicked = viewModel::onSignupClicked,
            onPasswordLostClicked = viewModel::onPasswordLostClicked,
            onLoginClicked = viewModel::onLoginClicked,
            onEmailValueChanged = viewModel::onEmailChanged,
            onPasswordValueChanged = viewModel::onPasswordChanged,
            onRetailModeClicked = viewModel::onRetailModeClicked,
            onErrorDialogDismiss = viewModel::clearErrors,
        )
    }
}

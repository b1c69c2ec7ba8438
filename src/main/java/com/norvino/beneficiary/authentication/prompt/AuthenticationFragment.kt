/*
 * Hosts the Compose authentication prompt and sends its buttons to the login or signup screens. On
 * every resume it asks the view model to look up the current user and sends a screen-view
 * analytics event. While the view is at least started, it collects the view model's events. On
 * LoginSuccess it leaves the prompt for the booking home deep link.
 */
package com.norvino.beneficiary.authentication.prompt

import app.analytics3.AnalyticsEventHandler
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import auth.ids.AuthViewIds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.StringIds
import analytics2.VouchersScreenView
import authentication.prompt.AuthenticationPrompt

class AuthenticationFragment : ComposeFragment<AuthenticationViewModel>() {

    override val viewModel: AuthenticationViewModel by viewModel<AuthenticationViewModel>()

    private val sessionUseCase: AnalyticsEventHandler by lazy { get<AnalyticsEventHandler>() }

    private fun navigateToBookingHome() {
        val deepLinkString = getString(StringIds.booking_home_deep_link)
        val request = NavDeepLinkRequest.Builder
            .fromUri(Uri.parse(deepLinkString))
            .build()
        // Popping the prompt inclusively before navigating means Back from booking home can't land
        // on the authentication screen again.
        findNavController().popBackStack(AuthViewIds.authentication, true)
        findNavController().navigate(request)
    }

    @Composable
    override fun FragmentContent() {
        // Login passes isSignup false and signup passes true. Both build their actions through the
        // shared factory.
        AuthenticationPrompt(
            onLoginClicked = {
                findNavController().navigate(AuthenticationNavigation.factory.loginAction(false))
            },
            onSignupClicked = {
                findNavController().navigate(AuthenticationNavigation.factory.signupAction(true))
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The lookup reruns on every resume, so coming back here after signing in elsewhere still
        // triggers the redirect.
        viewModel.loadCurrentUser()
        lifecycleScope.launch {
            sessionUseCase.sendEvent(
                VouchersScreenView()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leave the authentication prompt as soon as a logged-in user is reported
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // fragment doesn't try to navigate while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { events ->
                    if (events == AuthenticationEvent.LoginSuccess){
                        navigateToBookingHome()
                    }
                }
            }
        }
    }
}

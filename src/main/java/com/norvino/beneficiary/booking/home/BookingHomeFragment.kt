package com.norvino.beneficiary.booking.home

import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import app.resources2.StringIds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The entry point for the booking / checkout feature: opens the vouchers list for an
 * authenticated user, otherwise the authentication screen.
 */
class BookingHomeFragment : Fragment() {

    private val viewModel: BookingHomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Two child coroutines let the status request and the state collection run concurrently
        // under the fragment lifecycle.
        lifecycleScope.launch {
            launch {
                viewModel.getUserAuthenticationStatus()
            }

            launch {
                viewModel.state.collectLatest {
                    // Loading is ignored; only a result navigates.
                    when (it) {
                        is AuthState.AuthenticationResult -> {
                            if (it.isAuthenticated) {
                                // Replaces the current screen with the booking home when another screen is shown
                                findNavController().currentDestination?.let { destination ->
                                    if (destination.id != ResourceIds.bookingHomeFragment) {
                                        val bookingHomeRequest = NavDeepLinkRequest.Builder
                                            .fromUri(getString(StringIds.booking_home_deep_link).toUri()).build()
                                        // Pops the current destination inclusively before opening
                                        // booking home, so the other screen is not left on the
                                        // back stack.
                                        findNavController().popBackStack(destination.id, true)
                                        findNavController().navigate(bookingHomeRequest)
                                    }
                                }
                                // Launches the Vouchers list screen
                                findNavController().navigate(BookingHomeNavigation.voucherListAction())
                            } else {
                                // An unauthenticated user is sent to authentication instead of the
                                // vouchers list, which replaces this screen as the list does.
                                NavDeepLinkRequest.Builder
                                    .fromUri(getString(StringIds.authentication_deep_link).toUri()).build()
                                    .let { deepLinkRequest ->
                                        findNavController().navigate(
                                            deepLinkRequest,
                                            NavOptions.Builder().setPopUpTo(ResourceIds.bookingHomeFragment, true).build()
                                        )
                                    }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

}

/*
 * Hosts a navigation graph in this activity's fragment container and opens it at the booking
 * payments web view screen. onCreate inflates the graph, replaces its start destination, then
 * installs it with the launch intent's extras as the first screen's arguments.
 */
package com.norvino.beneficiary.booking.payments.webview

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ActivityBookingWebviewBinding
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import app.resources.NavGraphIds
import app.resources.ResourceIds

class BookingPaymentsWebViewActivity : StatelessActivity<ActivityBookingWebviewBinding>() {
    override fun createBinding() = ActivityBookingWebviewBinding.inflate(LayoutInflater.from(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment under fragment_container must be a NavHostFragment, or this cast throws.
        val navController = (supportFragmentManager.findFragmentById(ResourceIds.fragment_container) as NavHostFragment).navController
        navController.navInflater.inflate(NavGraphIds.booking_payments_webview_nav_graph)
            .apply {
                setStartDestination(ResourceIds.bookingPaymentsWebViewFragment)
            }
            .also {
                // Passing intent.extras gives the start destination the activity's launch extras
                // as its arguments.
                navController.setGraph(it, intent.extras)
            }
    }
}

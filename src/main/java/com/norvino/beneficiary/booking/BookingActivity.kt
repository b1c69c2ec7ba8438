/*
 * Hosts the booking navigation graph and picks the first screen from the entry point passed in its
 * launch arguments. onCreate reads the arguments and hands the entry point to
 * navigateToEntryPoint. That method inflates the graph, sets its start destination and installs
 * the graph on the nav host's controller. When the activity was opened for OPP_VOUCHER, finish
 * first tells the reload-vouchers view model to enable updates and then closes.
 */
package com.norvino.beneficiary.booking

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.ui.binding.ActivityBookingBinding
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.NavGraphIds
import app.resources.ResourceIds
import app.di6.BookingActivityArgs
import app.di6.ReloadVouchersViewModel

class BookingActivity : StatelessActivity<ActivityBookingBinding>() {

    private val viewModel: ReloadVouchersViewModel by viewModel()
    /**
     * Resolved lazily from the intent extras, so onCreate and finish both read the same arguments.
     */
    private val args: BookingActivityArgs by navArgs()

    override fun createBinding() = ActivityBookingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, because savedInstanceState is not checked, so the graph is
        // installed again after recreation.
        navigateToEntryPoint(args.bookingEntryPoints)
    }

    override fun finish() {
        if (args.bookingEntryPoints == BookingEntryPoints.OPP_VOUCHER) {
            // Called before super.finish, so the view model is flagged while the activity is still
            // alive; no other entry point does this.
            viewModel.enableUpdateReloadVouchers()
        }
        super.finish()
    }

    // Inflates the booking graph and starts it at the destination matching the entry point
    private fun navigateToEntryPoint(bookingEntryPoint: BookingEntryPoints) {
        // The cast throws if the container is missing or holds a fragment other than a
        // NavHostFragment.
        val asd =
            supportFragmentManager.findFragmentById(ResourceIds.booking_nav_host) as NavHostFragment
        val navController = asd.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(NavGraphIds.booking_voucher_nav_graph)

        // Each of the nine entry points maps to exactly one destination, which replaces the start
        // destination declared in the inflated graph.
        when (bookingEntryPoint) {
            BookingEntryPoints.LANDING -> graph.setStartDestination(ResourceIds.landingPageFragment)
            BookingEntryPoints.PASS -> graph.setStartDestination(ResourceIds.voucherTicket)
            BookingEntryPoints.OPTIONS -> graph.setStartDestination(ResourceIds.taltaRa)
            BookingEntryPoints.SPECIAL_VOUCHER -> graph.setStartDestination(ResourceIds.brateLorOptionsFragment)
            BookingEntryPoints.EXPERIENCE_LIST_NON_STAY -> graph.setStartDestination(
                ResourceIds.experienceListRaldeTiaFragment
            )
            BookingEntryPoints.EXPERIENCE_LIST_STAY -> graph.setStartDestination(
                ResourceIds.experienceListStayFragment
            )
            BookingEntryPoints.EXCHANGE_VOUCHER -> graph.setStartDestination(ResourceIds.exchangeWebViewFragment)
            BookingEntryPoints.OPP_VOUCHER -> graph.setStartDestination(ResourceIds.brateLorWebViewFragment)
            BookingEntryPoints.UPCOMING -> graph.setStartDestination(ResourceIds.upcomingActivityDetailsFragment)

        }

        // Must follow setStartDestination, because the controller starts on the graph as
        // configured now; passing null gives the start destination no arguments.
        navController.setGraph(graph, null)
    }
}

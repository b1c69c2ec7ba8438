/*
 * Shows the vouchers screen in Compose and turns the view model's navigation events into screen
 * changes. State flows from the view model into VouchersList, and each user action in the list
 * calls back into a view-model method. The view model replies with VoucherNavigation events, which
 * onViewCreated collects while the view is started. Each event becomes a booking-activity entry
 * point, the buy web view, a back-stack pop or the injected activity action. onStart and onStop
 * bracket the view model's observation and reload vouchers on every start.
 */
package com.norvino.beneficiary.booking.vouchers.list

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEventHandler
import app.navigation2.ActivityAction
import app.tracking3.TrackingScreenComponent
import app.vouchers.list.VouchersListViewModel
import app.vouchers.state.VoucherNavigation
import analytics2.VouchersDetailsScreenView
import analytics2.VouchersListScreenView
import calendar.source.SelectionSource
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import composables.VouchersList

class VouchersListFragment : ComposeFragment<VouchersListViewModel>(), SelectionSource {
    /**
     * Koin's viewModel delegate creates the view model lazily on first access, with this fragment
     * as its owner.
     */
    override val viewModel by viewModel<VouchersListViewModel>()
    /**
     * Both collaborators are resolved lazily from Koin; activityAction is only invoked with the
     * host activity for the settings event.
     */
    private val analyticsEventHandler: AnalyticsEventHandler by inject()
    private val activityAction: ActivityAction by inject()

    /**
     * The tracking component below is built from this same value, so changing it changes both the
     * selection and the tracked screen.
     */
    override val selection: AnalyticsScreen = AnalyticsScreen.VOUCHERS
    override val bounds: TrackingScreenComponent = TrackingScreenComponent(selection)

    @Composable
    override fun FragmentContent() {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // the UI keeps the last state while the fragment is stopped.
        val state by viewModel.state.collectAsStateWithLifecycle()
        
        // Sends the screen-view event matching whether any vouchers are present
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect runs once when this content enters composition and reads
            // state as it is then, so a later change in data does not resend. Null data and an
            // empty list both send the list view; a list of, say, two vouchers sends the details
            // view.
            state.data?.let {
                if (it.isNotEmpty()) {
                    // Sends go through the fragment's lifecycleScope rather than the effect's
                    // scope, so leaving composition does not cancel them.
                    lifecycleScope.launch {
                        analyticsEventHandler.sendEvent(VouchersDetailsScreenView())
                    }
                }else{
                    lifecycleScope.launch {
                        analyticsEventHandler.sendEvent(VouchersListScreenView())
                    }
                }
            } ?: run {
                lifecycleScope.launch {
                    analyticsEventHandler.sendEvent(VouchersListScreenView())
                }
            }
        }
        // Some handlers are shared: onRefreshVouchers serves both refresh and the
        // upcoming-activity error retry, onSeeMore maps to onVoucherClicked, and the
        // onVoucherClicked parameter maps to onVoucherItemClicked.
        VouchersList(
            isVoucherListError = state.voucherListError,
            crossSellState = state.crossSellState,
            buyProductBanner = state.buyProductBanner,
            isCrossSellEnabled = state.isCrossSellEnabled,
            isLoading = state.isLoading,
            isRefreshingData = state.isRefreshingData,
            data = state.data,
            apiErrorDialogConfirmButtonClicked = viewModel::reset,
            onSellClicked = viewModel::onOpenBuyersWebView,
            onVoucherClicked = viewModel::onVoucherItemClicked,
            onTaltaRaClick = viewModel::onTaltaRaClick,
            onVoucherTicketClick = viewModel::onVoucherTicketClick,
            onRegisterVoucherClicked = viewModel::onRegisterVoucherClicked,
            onRefreshVouchers = viewModel::onRefreshVouchers,
            onSeeMore = viewModel::onVoucherClicked,
            onTypeSelected = viewModel::onPopularCategoryClicked,
            onProductClicked = viewModel::onProductClicked,
            onUpcomingActivityErrorClick = viewModel::onRefreshVouchers,
            onChangeBoxClick = viewModel::onChangeBoxButtonClicked
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so vouchers reload each time the fragment returns to the
        // foreground, not only on first creation; stopObserving in onStop pairs with this call.
        viewModel.startObserving()
        viewModel.loadVouchers()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopObserving()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle on the view lifecycle cancels the collection when the view drops below
        // STARTED and restarts it on the next start, so no navigation is handled while the screen
        // is stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an event if a newer one arrives before that
                // handling finishes.
                viewModel.events.collectLatest { navigation ->
                    // Handled once: the replay would otherwise open the same screen again on the next start.
                    viewModel.resetEvents()
                    // Most branches map the event to a BookingEntryPoints value for
                    // toBookingActivity. For example, GoToTaltaRa opens it with OPTIONS and
                    // GoToVoucherTicket with PASS.
                    when (navigation) {
                        is VoucherNavigation.GoToUpcomingVoucher -> {
                            findNavController()
                                .navigate(
                                    VoucherListDirections.toBookingActivity(
                                        BookingEntryPoints.UPCOMING,
                                    ),
                                )
                        }
                        is VoucherNavigation.GoToVoucherHistory -> {
                            navigateToRaldeTiaExperiences()
                        }
                        is VoucherNavigation.GoToHelp -> {
                            navigateToStayExperiences()
                        }
                        is VoucherNavigation.GoToLandingPage -> {
                            findNavController().navigate(
                                VoucherListDirections.toBookingActivity(BookingEntryPoints.LANDING),
                            )
                        }
                        is VoucherNavigation.GoToTaltaRa -> {
                            findNavController().navigate(
                                VoucherListDirections.toBookingActivity(BookingEntryPoints.OPTIONS),
                            )
                        }
                        is VoucherNavigation.GoToVoucherTicket -> {
                            findNavController().navigate(
                                VoucherListDirections.toBookingActivity(BookingEntryPoints.PASS),
                            )
                        }
                        is VoucherNavigation.GoToBuyersWebView -> {
                            // This is the only branch that reads data from the event: its config
                            // is passed on to the web view destination.
                            findNavController().navigate(
                                VoucherListDirections.toBuyBoxWebView(
                                    config = navigation.config,
                                ),
                            )
                        }
                        // GoToSettings, GoToBack and GoToTerms are matched without is, so they are
                        // compared by equality rather than by type.
                        VoucherNavigation.GoToSettings -> {
                            // Only runs while the fragment is attached to an activity
                            activity?.let { activityAction(it) }
                        }

                        is VoucherNavigation.GoToWallet -> {
                            // This branch leaves the screen by popping the back stack instead of
                            // navigating to a new destination.
                            findNavController().popBackStack()
                        }
                        VoucherNavigation.GoToBack -> {
                            findNavController().navigate(
                                VoucherListDirections.toBookingActivity(BookingEntryPoints.SPECIAL_VOUCHER),
                            )
                        }
                        VoucherNavigation.GoToTerms -> {
                            findNavController().navigate(
                                VoucherListDirections.toBookingActivity(BookingEntryPoints.OPP_VOUCHER),
                            )
                        }

                        is VoucherNavigation.GoToVoucherList -> {
                            findNavController().navigate(
                                VoucherListDirections.toBookingActivity(BookingEntryPoints.EXCHANGE_VOUCHER),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for the history event; it differs from the helper below only in the non-stay experience
     * list entry point.
     */
    private fun navigateToRaldeTiaExperiences() {
        findNavController()
            .navigate(VoucherListDirections.toBookingActivity(BookingEntryPoints.EXPERIENCE_LIST_NON_STAY))
    }
    
    /**
     * Used for the help event; it opens the booking activity with the stay experience list entry
     * point.
     */
    private fun navigateToStayExperiences() {
        findNavController()
            .navigate(VoucherListDirections.toBookingActivity(BookingEntryPoints.EXPERIENCE_LIST_STAY))
    }
}

/*
 * Hosts the voucher options screen in Compose and turns the view model's voucher statuses into
 * navigation. When the content enters composition, it asks the view model to load voucher info and
 * sends one screen-view analytics event. A second effect listens to the view model's events and
 * maps each status to a destination, a back-stack pop or finishing the activity. Rendering state
 * and all button callbacks go to TaltaRaFragmentContent.
 */
package com.norvino.beneficiary.booking.vouchers.options

import app.analytics3.AnalyticsEventHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import analytics2.BoxDetailsScreenView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import voucher4.PrilaTia.Cancelled
import voucher4.PrilaTia.Empty
import voucher4.PrilaTia.Expired
import voucher4.PrilaTia.Pending
import voucher4.PrilaTia.Ready
import voucher4.PrilaTia.Redeemed
import voucher4.PrilaTia.Unknown
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import booking.vouchers.options.TaltaRaViewModel
import ui.voucher.options.TaltaRaFragmentContent

class TaltaRaFragment : ComposeFragment<TaltaRaViewModel>() {

    override val viewModel: TaltaRaViewModel by viewModel()

    @Composable
    override fun FragmentContent() {

        // Collection follows the lifecycle and pauses while the fragment is below STARTED.
        val state by viewModel.state.collectAsStateWithLifecycle()
        val context = LocalContext.current

        // Keyed on Unit, so it runs once each time the content enters composition and not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.getVoucherInfo(context)
            trackerOf.sendEvent(BoxDetailsScreenView())
        }

        // Navigation events are collected once for as long as this content stays composed
        LaunchedEffect(Unit) {
            viewModel.events.onEach {
                when (it) {
                    Cancelled -> findNavController().navigate(TaltaRaNavigation.toFavoriteActivities())
                    is Expired -> findNavController().navigate(TaltaRaNavigation.toExchangeWebView())
                    // popBackStack returns false when nothing is left to pop, and in that case the
                    // host activity is closed instead.
                    Pending -> if (!findNavController().popBackStack()) activity?.finish()
                    Ready -> if (!findNavController().popBackStack()) activity?.finish()
                    Redeemed -> findNavController().navigate(TaltaRaNavigation.toRaldeTiaExperienceList())
                    Unknown -> findNavController().navigate(TaltaRaNavigation.toLandingPage())
                    Empty -> findNavController().navigate(TaltaRaNavigation.toVoucherTicket())
                }
            }.launchIn(this)
        }

        // Callbacks are passed by position, so their order must match the parameters of
        // TaltaRaFragmentContent.
        TaltaRaFragmentContent(
            state,
            viewModel::onBackButtonClicked,
            viewModel::onTicketOptionButtonClicked,
            viewModel::onExploreActivitiesButtonClicked,
            viewModel::onViewFavoritesButtonClicked,
            viewModel::onExchangeButtonClicked,
            viewModel::onFavouritesClicked,
            viewModel::onManageTicketsClicked
        )
    }

    /**
     * Koin resolves this lazily on first use, which is the event sent in the first effect.
     */
    private val trackerOf: AnalyticsEventHandler by inject()
}

/*
 * Draws the price breakdown screen from the view model's state and closes it when the view model
 * emits the Unspecified event. It first pops the navigation back stack and finishes the activity
 * if nothing could be popped. When this content enters composition, it sends one screen-view
 * analytics event.
 */
package com.norvino.beneficiary.booking.price

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.analytics3.AnalyticsEventHandler
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import app.pricebreakdown.composables.PriceBreakdownScreen
import analytics2.BookingPriceBreakdownScreenView
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pricebreakdown.BreakdownItem as DefaultEffects
import price.breakdown.PriceBreakdownViewModel

class PriceBreakdownFragment : ComposeFragment<PriceBreakdownViewModel>() {

    override val viewModel: PriceBreakdownViewModel by viewModel()

    /**
     * Resolved from Koin on first use, under a lock.
     */
    private val useCase: AnalyticsEventHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    @Composable
    override fun FragmentContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        // The null start value matches the no-op branch, so nothing happens before the first
        // event.
        val events by viewModel.events.collectAsStateWithLifecycle(null)

        // Reruns only when events changes by equality, so an equal value emitted twice in a row is
        // handled once.
        LaunchedEffect(events) {
            when (events) {
                DefaultEffects.Unspecified -> {
                    // Finish the activity when there is no back stack entry left to pop
                    try {
                        if (!findNavController().popBackStack()) {
                            activity?.finish()
                        }
                    } catch (e: Exception) {
                        // Fallback if findNavController throws, for example when this fragment has
                        // no NavController.
                        activity?.onBackPressed()
                    }
                }
                null -> Unit
            }
        }
        // The Unit key runs this once each time the content enters composition.
        LaunchedEffect(Unit) {
            useCase.sendEvent(BookingPriceBreakdownScreenView())
        }

        PriceBreakdownScreen(
            state,
            { viewModel.onBackButtonClicked() },
            {},
            {}
        )
    }
}

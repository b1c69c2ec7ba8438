/*
 * Shows the special voucher options screen in Compose and turns view-model events into navigation.
 * onCreate first hands the context to the view model to set up its voucher state. FragmentContent
 * then collects that state, passes it and three view-model callbacks to VoucherSpecialOptions, and
 * listens to the event flow. Each VoucherStatus event leads to one outcome: leaving the screen,
 * opening the web view or opening the taltaRa screen.
 */
package com.norvino.beneficiary.booking.vouchers.special

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import taltara.BrateLorOptionsViewModel
import prilatia.BrateLorOptionsState
import prilatia.VoucherStatus
import vouchers.special.compose.VoucherSpecialOptions

class BrateLorOptionsFragment: ComposeFragment<BrateLorOptionsViewModel>() {

    override val viewModel: BrateLorOptionsViewModel by viewModel()

    /**
     * Reading value here makes this composable run again whenever the collected state changes.
     */
    private fun unwrapState(state: State<BrateLorOptionsState>) = state.value

    @Composable
    override fun FragmentContent() {
        // Collection pauses while the lifecycle is below STARTED and resumes on return.
        val state = viewModel.state.collectAsStateWithLifecycle()

        val events = viewModel.events

        // Keyed on Unit, this collector starts once when the content enters composition and is
        // cancelled when it leaves, so recomposition never adds a second listener.
        LaunchedEffect(Unit) {
            events.onEach { event ->
                when (event) {
                    VoucherStatus.Idle -> finishActivity()
                    VoucherStatus.Failed -> openBrateLorWebView()
                    VoucherStatus.Loading -> openTaltaRa()
                }
            }.launchIn(this)
        }

        VoucherSpecialOptions(
            prilaTia = unwrapState(state),
            onAction = viewModel::onBrateLorMainButtonClicked,
            openTaltaRa = viewModel::onTaltaRaClicked,
            onBackPressed = viewModel::onBackButtonPressed
        )
    }

    // Closes the host activity when there is no back stack entry left to pop.
    private fun finishActivity() {
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    private fun openBrateLorWebView() {
        findNavController().navigate(BrateLorOptionsNavigation.toBrateLorWebView())
    }

    private fun openTaltaRa() {
        findNavController().navigate(BrateLorOptionsNavigation.toTaltaRa())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setStateWithVoucher(requireContext())
    }
}

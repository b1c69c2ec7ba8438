/*
 * Shows a voucher ticket screen in Compose and reacts to one-shot view model events by leaving the
 * screen or sharing a picture of it. The collected state drives the content and is also read when
 * an event arrives. Back and share clicks go straight to the view model, and onResume clears its
 * loading state on every resume.
 */
package com.norvino.beneficiary.booking.vouchers.ticket

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.view.drawToBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import com.norvino.beneficiary.core.utils.shareImage
import composables.VoucherTicketContent
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import zo.VoucherTicketViewModel
import voucher.state.VoucherTicketUiState

class VoucherTicketFragment : ComposeFragment<VoucherTicketViewModel>() {
  override val viewModel: VoucherTicketViewModel by viewModel()

  @Composable
  override fun FragmentContent() {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Handles one-shot events emitted by the view model
    LaunchedEffect(Unit) {
        viewModel.events.onEach { item ->
            when (item) {
              VoucherTicketUiState.Loading -> {
                // popBackStack returns false when nothing is left to pop, so the host activity is
                // finished instead.
                if (!findNavController().popBackStack()) {
                  activity?.finish()
                }
              }

              VoucherTicketUiState.Failed -> {
                val currentView = view
                // The event is dropped unless state is in share mode and the fragment still has a
                // view.
                if (state.isInShareMode && currentView != null) {
                  requireContext().shareTicket(currentView)
                }
              }

              VoucherTicketUiState.Empty -> {
                if (!findNavController().popBackStack()) {
                  activity?.finish()
                }
              }
              else -> {
              }
            }
        }.flowOn(EmptyCoroutineContext).launchIn(this)
    }


    VoucherTicketContent(
        state,
        viewModel::onBackButtonClicked,
        viewModel::onShareButtonClicked
    )
  }

  override fun onResume() {
    super.onResume()
    viewModel.clearLoadingState()
  }

  private fun Context.shareTicket(view: View) {
      // drawToBitmap throws if the view has not been laid out yet.
      shareImage(this, view.drawToBitmap(), "")
  }
}

/*
 * Holds the display state of the options screen for the selected voucher and emits one-shot
 * VoucherStatus events for its buttons. setStateWithVoucher loads the selected voucher in
 * viewModelScope and copies its fields into mutableState. The button handlers emit to
 * mutableEvents from coroutines, so a suspending emit never blocks the caller.
 */
package taltara

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.util.formatDefault
import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.voucher3.Voucher
import expiry.ExpiryMessageFormatter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel
import prilatia.BrateLorOptionsState
import prilatia.VoucherStatus

class BrateLorOptionsViewModel(
    private val getSelectedVoucherOrNullUseCase: GetSelectedVoucherOrNullUseCase,
    private val hourglassUtil: ExpiryMessageFormatter
) : StateViewModel<BrateLorOptionsState, VoucherStatus>(BrateLorOptionsState()) {


    /**
     * Back emits Idle, the taltara click emits Loading and the main button emits Failed.
     */
    fun onBackButtonPressed() {
        viewModelScope.launch {
            mutableEvents.emit(VoucherStatus.Idle)
        }
    }

    fun onTaltaRaClicked() {
        viewModelScope.launch {
            mutableEvents.emit(VoucherStatus.Loading)
        }
    }

    fun onBrateLorMainButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(VoucherStatus.Failed)
        }
    }

    private fun noOp() { }

    fun setStateWithVoucher(context: Context) {
        viewModelScope.launch {
            // With no selected voucher the coroutine returns early and the state keeps its earlier
            // values, which are the BrateLorOptionsState defaults if nothing was set before.
            val voucher = getSelectedVoucherOrNullUseCase() ?: return@launch noOp()
            updateState(
                voucher,
                context
            )
        }
    }


    private fun updateState(voucher: Voucher, context: Context) {
        val expirationDate = voucher.expirationDate
        // update replaces the current value with this copy, so any field not listed keeps its
        // previous value.
        mutableState.update {
            it.copy(
                code = voucher.code,
                expirationDate = expirationDate.formatDefault(null) ?: "",
                expirationDateIcon = expirationDate?.let { date ->
                    hourglassUtil.hourglassStep(date.toLocalDate())
                },
                expirationDateTooltip = expirationDate?.let { date ->
                    hourglassUtil.formatExpiry(context, date)
                } ?: "",
                image = voucher.getTicket().url,
                isRedeemed = voucher.isBookedAndUsable(),
                isActive = voucher.canBeBooked()
            )
        }
    }

}

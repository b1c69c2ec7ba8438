/*
 * Drives the voucher ticket screen from a stream of the selected voucher, turning each emission
 * into screen state or a one-off event. The init block collects that stream for the view model's
 * lifetime. With collectLatest, a newer voucher cancels any work still running for an older one. A
 * voucher without a person count triggers a sync and is not shown, so only an emission that has
 * the count reaches the state. Share mode is a state flag set by the share action and reset by
 * clearLoadingState.
 */
package zo

import androidx.lifecycle.viewModelScope
import app.util.ResultState
import app.util.format2
import app.vouchers.GetSelectedVoucherFlowUseCase
import app.vouchers.SuspendPredicate
import app.vouchers.SyncVouchersUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel
import voucher.state.VoucherTicketState
import voucher.state.VoucherTicketUiState

class VoucherTicketViewModel(
    private val getSelectedVoucherFlowUseCase: GetSelectedVoucherFlowUseCase,
    private val requestVoucherProductUpdateUseCase: SyncVouchersUseCase,
    private val shouldHideBarCodeForSelectedVoucherUseCase: SuspendPredicate
) : StateViewModel<VoucherTicketState, VoucherTicketUiState>(
    initialState = VoucherTicketState()
) {

    init {
        viewModelScope.launch {
            getSelectedVoucherFlowUseCase().collectLatest { voucher ->

                if (voucher == null) {
                    // A null selection emits the Empty event and leaves the state as it was.
                    mutableEvents.emit(VoucherTicketUiState.Empty)
                    return@collectLatest
                }

                // Request to update the voucher object
                if (voucher.product?.personCount == null) {
                    // Both a missing product and a missing person count lead here. Only a failed
                    // sync emits Empty, and a successful one leaves the screen waiting for a later
                    // emission.
                    val result = requestVoucherProductUpdateUseCase()
                    if (result is ResultState.Error) {
                        mutableEvents.emit(VoucherTicketUiState.Empty)
                    }

                    return@collectLatest
                }

                // Fields not listed here, such as isInShareMode, keep their values. The bar code
                // predicate runs inside the update lambda, so it runs again if update retries.
                mutableState.update { state ->
                    state.copy(
                        isLoading = false,
                        code = voucher.code,
                        confirmationCode = voucher.confirmationCode.orEmpty(),
                        title = voucher.product?.name.orEmpty(),
                        expirationDate = voucher.expirationDate?.toLocalDate()?.format2(),
                        numberOfPeople = voucher.product?.personCount,
                        isRedeemed = voucher.isRedeemed,
                        isInactive = voucher.isCancelled(),
                        isUpcoming = voucher.canBeUsed(),
                        showBarCode = !shouldHideBarCodeForSelectedVoucherUseCase()
                    )
                }
            }
        }
    }

    /**
     * Back is reported only as an event, and the state is left untouched.
     */
    fun onBackButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(VoucherTicketUiState.Loading)
        }
    }

    /**
     * Only share mode is reset to false, and no other field changes.
     */
    fun clearLoadingState() {
        mutableState.update { state ->
            state.copy(isInShareMode = false)
        }
    }

    fun onShareButtonClicked() {
        viewModelScope.launch {
            mutableState.update { state ->
                state.copy(isInShareMode = true)
            }

            // The pause lets observers of the state see isInShareMode before the Failed event
            // follows.
            delay(50)

            mutableEvents.emit(VoucherTicketUiState.Failed)
        }
    }
}

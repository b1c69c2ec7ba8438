/*
 * Backs the cancellation policy overlay. On creation it starts two independent coroutines in
 * viewModelScope: one reports an overlay-viewed tracking event, the other loads the policy
 * description into state. Because they run concurrently, slow tracking does not hold back the
 * description. Closing emits a Dismissed event for the screen to act on.
 */
package activities.cancellation

import androidx.lifecycle.viewModelScope
import app.booking.activity.GetSelectedActivityIdUseCase
import app.tracking.events3.CancellationPolicyOverlayViewed
import app.tracking3.TrackingController
import app.util.ResultState
import app.vouchers.GetSelectedVoucherUseCase
import cancellation2.CancellationPolicyEvent
import cancellation2.CancellationPolicyState
import state.StateViewModel
import token.TokenFetcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CancellationPolicyViewModel(
    private val getCancellationPolicyUseCase: TokenFetcher,
    private val analyticsHelper: TrackingController,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getSelectedActivityIdUseCase: GetSelectedActivityIdUseCase,
) : StateViewModel<CancellationPolicyState, CancellationPolicyEvent>(
    initialState = CancellationPolicyState(),
) {
    init {
        viewModelScope.launch {
            try {
                val selectedVoucher = getSelectedVoucherUseCase()
                // A failed activity lookup does not block tracking; the event is sent with an
                // empty activityId instead.
                val activityId = when (val selectedActivityResultState = getSelectedActivityIdUseCase()) {
                    is ResultState.Error -> ""
                    is ResultState.Success -> selectedActivityResultState.data
                }
                analyticsHelper.track(
                    CancellationPolicyOverlayViewed(
                        voucherId = selectedVoucher.code,
                        activityId = activityId
                    )
                )
            } catch (e: Exception) {
                // Tracking failures are ignored
            }
        }
        // Clearing isLoading and setting description in one copy means observers never see one
        // change without the other.
        viewModelScope.launch {
            val description = getCancellationPolicyUseCase()
            mutableState.update { it.copy(isLoading = false, description = description) }
        }
    }

    /**
     * The event goes through mutableEvents rather than state, so dismissal is delivered as a
     * one-time event.
     */
    fun onCloseButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(CancellationPolicyEvent.Dismissed) }
    }
}

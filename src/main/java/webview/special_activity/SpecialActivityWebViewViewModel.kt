/*
 * Supplies the Compose web view state for booking the selected voucher's activity, and emits a
 * close event on back press. At construction a coroutine on the view model scope reads the
 * selected voucher, resolves its booking URL with the book-activity action, and copies the
 * resolved URL and authentication flag into the state's config. With no voucher selected it
 * returns early and the default state stays.
 */
package webview.special_activity

import androidx.lifecycle.viewModelScope
import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.webview.ActivityDetailsAction as WebEndpointType
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel
import webview.state.SpecialActivityWebViewState
import webview.state.WebViewEvent

class SpecialActivityWebViewViewModel (
    private val getWebViewEndpointUseCase: WebEndpointUseCase,
    private val selectedVoucherOrNullUseCase: GetSelectedVoucherOrNullUseCase
) :
    StateViewModel<SpecialActivityWebViewState, WebViewEvent>(SpecialActivityWebViewState()) {
    init {
        viewModelScope.launch {
            val voucher = selectedVoucherOrNullUseCase() ?: return@launch
            // A null booking URL is passed on as an empty string.
            val target = getWebViewEndpointUseCase(
                voucher.bookingUrl.orEmpty(), WebEndpointType.BOOK_ACTIVITY
            )
            mutableState.update { currentState ->
                currentState.copy(
                    config = WebViewConfig.SpecialActivityWebViewConfig(
                        target.url, target.needsAuthentication
                    )
                )
            }
        }
    }

    fun onBackButtonPressed() {
        viewModelScope.launch {
            // The event is emitted inside a coroutine, so the call returns without waiting for the
            // emit to finish.
            mutableEvents.emit(WebViewEvent.Close)
        }
    }

}

/*
 * Builds the web view configuration for the selected voucher once, when the view model is created,
 * and publishes it through the state flow. The voucher's booking URL goes through the endpoint use
 * case, gets the voucher code put in for its voucherId key, and ends in the state's config along
 * with the sign-in flag. Back presses do not touch state; they only emit a navigation event for
 * the screen to handle.
 */
package app.bratelor.webview

import androidx.lifecycle.viewModelScope
import app.bratelor.webview.model.BrateLorWebViewEvent
import app.webview.state.BrateLorWebViewState
import app.util.replaceKeyValues
import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.webview.ActivityDetailsAction
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel

class BrateLorWebViewViewModel(
    private val webViewEndpointUseCase: WebEndpointUseCase,
    private val selectedVoucherOrNullUseCase: GetSelectedVoucherOrNullUseCase
) : StateViewModel<BrateLorWebViewState, BrateLorWebViewEvent>(
    BrateLorWebViewState()
) {

    init {
        viewModelScope.launch {
            // If no voucher is selected, the coroutine ends here, and the state keeps its default
            // config for the life of this view model.
            val voucher = selectedVoucherOrNullUseCase.invoke() ?: return@launch
            // The voucher's booking URL is resolved against the USER_BOXES endpoint, so the final
            // URL and sign-in need come from the use case; the voucher's code fills its voucherId.
            val webViewEndpoint = webViewEndpointUseCase.invoke(
                voucher.bookingUrl.orEmpty(),
                ActivityDetailsAction.USER_BOXES
            )
            // The state is copied, so only config changes and any other fields of the current
            // state are kept.
            mutableState.update {
                it.copy(config =
                    WebViewConfig.BrateLorWebViewConfig(
                        loadUrl = webViewEndpoint.url.replaceKeyValues("voucherId" to voucher.code),
                        needsAuth = webViewEndpoint.needsAuthentication,
                    )
                )
            }
        }
    }

    fun onBackButtonPressed() {
        viewModelScope.launch {
            // Each back press launches its own emission, so two quick presses emit two
            // NavigateBack events.
            mutableEvents.emit(BrateLorWebViewEvent.NavigateBack)
        }
    }

}

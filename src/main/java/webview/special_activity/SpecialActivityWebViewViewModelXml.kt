/*
 * Resolves the selected voucher's booking page into web view state, as the view model above does,
 * but for a holder whose state type is nullable and is replaced as a whole. The init coroutine
 * resolves the booking URL with the book-activity action and wraps the result in an InitWebView
 * state. With no voucher selected it returns early, leaving the holder's initial state untouched.
 */
package webview.special_activity

import androidx.lifecycle.viewModelScope
import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.webview.ActivityDetailsAction as WebEndpointType
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateHolder
import webview.state.WebViewState

class SpecialActivityWebViewViewModelXml (
    private val getWebViewEndpointUseCase: WebEndpointUseCase,
    private val selectedVoucherOrNullUseCase: GetSelectedVoucherOrNullUseCase,
) : StateHolder<WebViewState?>() {
    init {
        viewModelScope.launch {
            val voucher = selectedVoucherOrNullUseCase() ?: return@launch
            // A null booking URL reaches the endpoint use case as an empty string.
            val target = getWebViewEndpointUseCase(
                voucher.bookingUrl.orEmpty(), WebEndpointType.BOOK_ACTIVITY
            )
            val config = WebViewConfig.SpecialActivityWebViewConfig(
                target.url, target.needsAuthentication
            )
            // The previous state is discarded and replaced by an InitWebView carrying the new config.
            mutableState.update {
                WebViewState.InitWebView(
                    config = config
                )
            }
        }
    }
}

/*
 * Turns the selected voucher's exchange link into a web view configuration, publishes it as state,
 * then watches page requests to close the screen. On creation a coroutine fetches the voucher,
 * resolves the endpoint and stores the config in both a field and the state. shouldOverrideRequest
 * compares each request against the config's success and cancel URLs. A match, like navigateBack,
 * emits WebViewState.Empty as an event.
 */
package exchange.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.vouchers.GetSelectedVoucherUseCase
import app.webview.ActivityDetailsAction as WebEndpoint
import app.webview.WebEndpointUseCase
import app.webview2.ExchangeWebViewState
import app.webview2.WebViewState
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.payments.PaymentRepository
import state.StateViewModel
import ui.text.SummaryText
import web.WebViewListener

class ExchangeWebViewViewModel(
    getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    getWebViewEndpointUseCase: WebEndpointUseCase,
    exchangeVoucherLinks: SummaryText,
    analyticsWebView: PaymentRepository
) : StateViewModel<ExchangeWebViewState, WebViewState>(
    ExchangeWebViewState()
), WebViewListener {

    /**
     * Assigned only when the init coroutine finishes with an exchange URL, so any read must come
     * after that.
     */
    private lateinit var config: WebViewConfig.ExchangeWebViewConfig
    private val selectedVoucherUseCase = getSelectedVoucherUseCase
    private val webViewEndpointUseCase = getWebViewEndpointUseCase
    private val exchangeVoucherLinks = exchangeVoucherLinks
    private val analyticsWebView = analyticsWebView

    init {
        viewModelScope.launch {
            val selectedVoucher = try {
                selectedVoucherUseCase.invoke()
            } catch (e: Exception) {
                navigateBack()
                return@launch
            }
            // A voucher without an exchange URL stops here silently: no config and no event.
            val exchangeUrl = selectedVoucher.exchangeUrl ?: return@launch
            val url =
                webViewEndpointUseCase.invoke(exchangeUrl, WebEndpoint.EXCHANGE_ACTIVITY)
            config = WebViewConfig.ExchangeWebViewConfig(
                url.url,
                url.needsAuthentication,
                exchangeVoucherLinks.getHeading(),
                exchangeVoucherLinks.getBody()
            )
            // copy keeps every other state field and replaces only the config.
            mutableState.update { it.copy(config = config) }
        }

    }

    // Closes the web view once the page reaches the success or cancel URL.
    override fun shouldOverrideRequest(webView: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false lets the WebView load the request normally.
        if (request?.url == null) return false
        val link = request.url.toString()
        // Both URLs must be present; if either is null, nothing is intercepted.
        val sucessURL = config.successUrl ?: return false
        val cancelURL = config.cancelUrl ?: return false
        // This is a substring match, so a success URL "/done" also matches a request ending
        // "/done?id=7".
        if (link.contains(sucessURL) || link.contains(cancelURL)) {
            // emit suspends, so it runs in a coroutine while the method returns at once.
            viewModelScope.launch {
                mutableEvents.emit(WebViewState.Empty)
            }
            return true
        }
        return false
    }

    /**
     * Emits the same event as a success or cancel match, so the screen closes the same way.
     */
    fun navigateBack() {
        viewModelScope.launch {
            mutableEvents.emit(WebViewState.Empty)
        }
    }
}

/*
 * Sealed web view state; InitWebView requires a special-activity config.
 */
package webview.state

import com.norvino.beneficiary.domain.webview.WebViewConfig

sealed class WebViewState {
    data class InitWebView(val config: WebViewConfig.SpecialActivityWebViewConfig) : WebViewState()
}

/*
 * Holds an optional exchange web view config, null by default.
 */
package app.webview2

import com.norvino.beneficiary.domain.webview.WebViewConfig

data class ExchangeWebViewState(val config: WebViewConfig.ExchangeWebViewConfig? = null)

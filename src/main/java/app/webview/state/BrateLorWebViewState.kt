/*
 * Wraps an optional BrateLorWebViewConfig, which is null until one is supplied.
 */
package app.webview.state

import com.norvino.beneficiary.domain.webview.WebViewConfig

data class BrateLorWebViewState(
    val config: WebViewConfig.BrateLorWebViewConfig? = null,
)

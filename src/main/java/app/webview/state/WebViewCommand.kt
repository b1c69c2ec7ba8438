/*
 * Web view commands; InitWebView carries the BrateLorWebViewConfig for setup.
 */
package app.webview.state

import com.norvino.beneficiary.domain.webview.WebViewConfig

sealed class WebViewCommand {
    data class InitWebView(val config: WebViewConfig.BrateLorWebViewConfig) :
        WebViewCommand()
}

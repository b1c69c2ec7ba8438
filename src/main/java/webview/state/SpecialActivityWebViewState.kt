/*
 * Holds the special-activity web view config, which defaults to null.
 */
package webview.state

import com.norvino.beneficiary.domain.webview.WebViewConfig

data class SpecialActivityWebViewState(
    val config: WebViewConfig.SpecialActivityWebViewConfig? = null
)

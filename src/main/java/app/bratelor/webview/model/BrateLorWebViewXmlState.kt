package app.bratelor.webview.model

import com.norvino.beneficiary.domain.webview.WebViewConfig

/**
 * State of the view-based BrateLor web view; until a config is loaded the state is null.
 */
sealed class BrateLorWebViewXmlState {
    /**
     * The selected voucher's web view config is ready to load.
     */
    data class ConfigLoaded(val config: WebViewConfig.BrateLorWebViewConfig) : BrateLorWebViewXmlState()
}

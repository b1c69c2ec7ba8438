/*
 * Builds and starts a WebViewIntentRequest from the given config alone, with no title and no
 * tracking screens; unlike the other web view actions it takes nothing from Koin.
 */
package webview

import android.app.Activity
import app.webview4.WebViewIntentRequest
import com.norvino.beneficiary.domain.webview.WebViewConfig

/**
 * Opens the upsell page of [upsellConfig] in the web view activity over [currentActivity], with the
 * authentication the config asks for.
 */
class UpsellWebViewAction(
    private val currentActivity: Activity,
    private val upsellConfig: WebViewConfig.UpsellWebViewConfig,
) {

    fun navigate() {
        WebViewIntentRequest(
            context = currentActivity,
            url = upsellConfig.loadUrl,
            title = null,
            needAuth = upsellConfig.needsAuth,
            trackingScreens = null,
        ).navigate()
    }
}

/*
 * Opens the upsell web view with the caller's configuration on the tracked current activity. The
 * call is silently skipped when no activity is currently available.
 */
package viewmodel

import com.norvino.beneficiary.domain.webview.WebViewConfig
import app.core.ActivityTracker
import app.navigation4.NavigationListener
import webview.UpsellWebViewAction

class UpsellViewModel(private val activityProvider: ActivityTracker) :
    NavigationListener {

    fun openUpsellWebView(config: WebViewConfig.UpsellWebViewConfig) {
        activityProvider.currentActivity?.let {
            UpsellWebViewAction(
                currentActivity = it,
                upsellConfig = config
            ).navigate()
        }
    }
}

/*
 * Builds a WebViewIntentRequest with no title and no tracking screens for the URL that
 * getHelpWebLink reads from remote config, and starts it.
 */
package webview

import android.app.Activity
import app.config2.getHelpWebLink
import app.di7.RemoteConfigRepository
import app.webview4.WebViewIntentRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens the help page (the remote-config help link) in the web view activity over [currentActivity];
 * the help page needs no authentication.
 */
class HelpWebViewAction(private val currentActivity: Activity) : KoinComponent {

    /**
     * Looked up lazily from Koin when navigate first reads it.
     */
    private val remoteConfig: RemoteConfigRepository by inject()

    fun navigate() {
        WebViewIntentRequest(
            context = currentActivity,
            url = remoteConfig.getHelpWebLink(),
            title = null,
            needAuth = false,
            trackingScreens = null,
        ).navigate()
    }
}

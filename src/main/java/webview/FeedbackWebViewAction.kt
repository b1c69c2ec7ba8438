/*
 * Builds a WebViewIntentRequest with no title and no tracking screens, and starts it. The link is
 * the remote-config string under "feedbackWebLink", passed through resolveWebLink.
 */
package webview

import android.app.Activity
import app.config2.resolveWebLink
import app.di7.RemoteConfigRepository
import app.webview4.WebViewIntentRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens the feedback page (the remote-config feedback link) in the web view activity over
 * [currentActivity], with the user's authentication.
 */
class FeedbackWebViewAction(private val currentActivity: Activity) : KoinComponent {

    /**
     * Resolved from Koin when navigate first reads it, since inject is lazy.
     */
    private val remoteConfig: RemoteConfigRepository by inject()

    fun navigate() {
        WebViewIntentRequest(
            context = currentActivity,
            url = remoteConfig.resolveWebLink(remoteConfig.getString("feedbackWebLink")),
            title = null,
            needAuth = true,
            trackingScreens = null,
        ).navigate()
    }
}

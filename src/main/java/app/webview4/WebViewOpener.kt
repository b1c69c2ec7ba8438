/*
 * Opens a URL in WebViewActivity by building a WebViewIntentRequest from the activity that
 * ActivityTracker currently reports, and passes on the title, the authentication flag and the
 * tracking screen.
 */
package app.webview4

import androidx.annotation.StringRes
import app.analytics.AnalyticsScreen
import app.core.ActivityTracker
import ui.navigation.NavigateToUrlListener

/**
 * An implementation of [NavigateToUrlListener] that opens URLs in a WebView.
 */
class WebViewOpener(
    private val activityProvider: ActivityTracker
) : NavigateToUrlListener
{
    override fun navigate(
        url: String,
        @StringRes title: Int?,
        needsAuthentication: Boolean,
        trackingScreens: AnalyticsScreen?
    )
    {
        // When there is no current activity, the request is dropped silently and nothing opens.
        activityProvider.currentActivity
            ?.let {
                WebViewIntentRequest(
                    context = it,
                    url = url,
                    title = title,
                    needAuth = needsAuthentication,
                    trackingScreens = trackingScreens,
                ).navigate()
            }
    }
}

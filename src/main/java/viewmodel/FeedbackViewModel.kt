/*
 * On navigation, opens the feedback web view on the tracked current activity, doing nothing when
 * none is available.
 */
package viewmodel

import app.core.ActivityTracker
import app.navigation4.NavigationListener
import webview.FeedbackWebViewAction

class FeedbackViewModel(
    private val activityProvider: ActivityTracker
) : NavigationListener {

    override fun onNavigated() {
        activityProvider.currentActivity?.let {
            FeedbackWebViewAction(currentActivity = it).navigate()
        }
    }
}

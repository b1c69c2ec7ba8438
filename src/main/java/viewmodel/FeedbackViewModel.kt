package viewmodel

import core.ActivityProvider
import app.navigation4.NavigationListener
import webview.FeedbackWebViewAction

class FeedbackViewModel(
    private val activityProvider: ActivityProvider
) : NavigationListener {

    /**
     * Opens the feedback web view over whichever activity is current when navigation happens.
     */
    override fun onNavigated() {
        // With no current activity, nothing opens and nothing is reported.
        activityProvider.getCurrentActivity()?.let {
            FeedbackWebViewAction(currentActivity = it).navigate()
        }
    }
}

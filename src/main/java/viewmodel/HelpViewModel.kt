/*
 * On navigation, opens the help web view on the tracked current activity, or does nothing without
 * one.
 */
package viewmodel

import app.core.ActivityTracker
import app.navigation4.NavigationListener
import webview.HelpWebViewAction

class HelpViewModel(
    private val activityProvider: ActivityTracker
) : NavigationListener {

    override fun onNavigated() {
        activityProvider.currentActivity?.let {
            HelpWebViewAction(currentActivity = it).navigate()
        }
    }
}

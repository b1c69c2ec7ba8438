/*
 * Opens a URL through UriNavigator from the current tracked activity, or does nothing if there is
 * none.
 */
package appnavigation

import app.core.ActivityTracker
import app.navigation4.UriNavigator

class UrlOpener(private val activityProvider: ActivityTracker) {

    fun openUrl(url: String) {
        activityProvider.currentActivity?.let {
            UriNavigator(it, url)
                .navigate()
        }
    }
}

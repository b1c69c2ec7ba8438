/*
 * Opens the signup flow from whichever activity is current when navigation is reported, and does
 * nothing if no activity is current.
 */
package navigation

import app.auth.launcher.AuthLauncher
import app.core.ActivityTracker
import ui.navigation.MarkerNavigationListener

class ActivityDestinationNavigator(
    private val activityProvider: ActivityTracker,
) : MarkerNavigationListener {

    override fun onNavigated() {
        activityProvider.currentActivity?.let { activity ->
            AuthLauncher.forSignup(
                activity = activity
            ).navigate()
        }
    }
}

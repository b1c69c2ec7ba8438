/*
 * Refreshing first calls goHome on the injected listener and then launches the home intent from
 * the current activity, a step skipped when no activity is current.
 */
package navigation

import app.auth.launcher.AuthLauncher
import app.core.ActivityTracker
import ui.navigation.NavigationListener
import ui.navigation.ScreenRefreshListener

class ActivityHomeNavigator(
    private val activityProvider: ActivityTracker,
    private val goToHomeNavigator: NavigationListener,
) : ScreenRefreshListener {

    override fun onNavigated() {
        activityProvider.currentActivity?.let { activity ->
            AuthLauncher.homeIntent(
                context = activity,
            ).navigate()
        }
    }

    override fun refresh() {
        goToHomeNavigator.goHome()
        onNavigated()
    }
}

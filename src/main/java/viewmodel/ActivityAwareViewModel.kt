/*
 * Navigation listener holding an activity tracker, with no behaviour of its own.
 */
package viewmodel

import app.core.ActivityTracker
import app.navigation4.NavigationListener

class ActivityAwareViewModel(
    private val activityProvider: ActivityTracker
) : NavigationListener

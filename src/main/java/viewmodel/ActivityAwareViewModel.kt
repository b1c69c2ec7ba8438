package viewmodel

import core.ActivityProvider
import app.navigation4.NavigationListener

/**
 * Keeps an ActivityProvider but adds no behaviour beyond what NavigationListener gives.
 */
class ActivityAwareViewModel(
    private val activityProvider: ActivityProvider
) : NavigationListener

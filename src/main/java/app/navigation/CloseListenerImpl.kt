package app.navigation

import app.core.ActivityTracker
import ui.navigation.CloseListener

/**
 * Closes the screen the user is on: the activity the tracker holds as current, if any.
 */
class CloseListenerImpl(
    private val activityTracker: ActivityTracker
) : CloseListener {

    override fun onClose() {
        activityTracker.currentActivity?.finish()
    }
}

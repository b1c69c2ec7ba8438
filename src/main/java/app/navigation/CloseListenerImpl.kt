/*
 * Closing a retail flow always lands on the retail home, started from whichever activity the
 * tracker reports as current.
 */
package app.navigation

import app.core.ActivityTracker
import app.navigation4.ContextActivityNavigator
import com.norvino.beneficiary.retail.home.RetailHomeActivity
import ui.navigation.CloseListener

/**
 * The retail mode's home: opens the retail home screen from the activity the tracker holds as
 * current, if any, as the only activity of a fresh task.
 */
class CloseListenerImpl(
    private val activityTracker: ActivityTracker
) : CloseListener {

    override fun onClose() {
        // With no current activity, the close does nothing. Otherwise a throwaway navigator bound
        // to that activity is built for this one call.
        activityTracker.currentActivity?.let {
            object : ContextActivityNavigator<RetailHomeActivity>(RetailHomeActivity::class.java, it) {}.navigate()
        }
    }
}

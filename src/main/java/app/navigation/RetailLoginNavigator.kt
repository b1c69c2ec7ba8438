/*
 * Maps the RefreshListener retry hook onto launching RetailLoginActivity from the current
 * activity. The launcher carries no extras, and with no tracked activity a retry does nothing.
 */
package app.navigation

import android.app.Activity
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.retail.login.RetailLoginActivity
import ui.navigation.RefreshListener

/**
 * Opens the retailer log-in when the login screen learns the app runs in retail (in-store) mode.
 */
class RetailLoginNavigator(
    private val activityTracker: ActivityTracker,
) : RefreshListener {

    override fun onRetry() {
        activityTracker.currentActivity?.let { RetailLoginLaunch(it).navigate() }
    }

    private class RetailLoginLaunch(activity: Activity) : ActivityNavigator<RetailLoginActivity>(
        RetailLoginActivity::class.java,
        activity,
    )
}

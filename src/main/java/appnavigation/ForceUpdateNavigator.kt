/*
 * On each navigation callback, starts AppForceUpdateActivity from the activity that
 * ActivityTracker reports as current. When no activity is current, nothing happens.
 * ForceUpdateRequest binds ContextActivityNavigator to that activity class and to the given
 * context.
 */
package appnavigation

import android.content.Context
import app.core.ActivityTracker
import app.navigation4.ContextActivityNavigator
import app.navigation4.NavigationListener
import com.norvino.beneficiary.core.app.AppForceUpdateActivity

class ForceUpdateNavigator(private val activityProvider: ActivityTracker) : NavigationListener {
    override fun onNavigated() {
        activityProvider.currentActivity?.let {
            ForceUpdateRequest(it).navigate()
        }
    }

    class ForceUpdateRequest(context: Context) :
        ContextActivityNavigator<AppForceUpdateActivity>(AppForceUpdateActivity::class.java, context)
}

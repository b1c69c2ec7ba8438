/*
 * Sends navigation in the current activity's fragment_container to the summary destination. It
 * does this through a private NavControllerNavigator passed to the Navigator's navigate.
 */
package app.routing

import androidx.fragment.app.FragmentActivity
import app.core.ActivityTracker
import app.di4.IdRes
import app.navigation.NavigationDescriptor
import app.navigation4.NavControllerNavigator
import app.navigation4.Navigator

class SummaryStepNavigator(private val activityProvider: ActivityTracker) : Navigator {
    override fun navigate(navigation: NavControllerNavigator?) {
        activityProvider.currentActivity?.let {
            super.navigate(
                SummaryStep(it as? FragmentActivity),
            )
        }
    }

    private class SummaryStep(activity: FragmentActivity?) :
        NavControllerNavigator(activity, IdRes.fragment_container) {
        /**
         * The incoming descriptor is ignored and replaced by one for go_to_summary, so callers
         * cannot redirect this step.
         */
        override fun navigate(descriptor: NavigationDescriptor?) {
            super.navigate(NavigationDescriptor(destinationId = IdRes.go_to_summary))
        }
    }
}

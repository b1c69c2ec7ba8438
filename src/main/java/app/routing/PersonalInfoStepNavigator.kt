/*
 * Sends navigation in the current activity's fragment_container to the personal info destination.
 * It does this through a private NavControllerNavigator handed to the Navigator's navigate.
 */
package app.routing

import androidx.fragment.app.FragmentActivity
import app.core.ActivityTracker
import app.di4.IdRes
import app.navigation.NavigationDescriptor
import app.navigation4.NavControllerNavigator
import app.navigation4.Navigator

class PersonalInfoStepNavigator(private val activityProvider: ActivityTracker) : Navigator {
    override fun navigate(navigation: NavControllerNavigator?) {
        // A current activity that is not a FragmentActivity reaches PersonalInfoStep as null; with
        // no current activity there is no navigation.
        activityProvider.currentActivity?.let {
            super.navigate(
                PersonalInfoStep(it as? FragmentActivity),
            )
        }
    }

    private class PersonalInfoStep(activity: FragmentActivity?) :
        NavControllerNavigator(activity, IdRes.fragment_container) {
        override fun navigate(descriptor: NavigationDescriptor?) {
            super.navigate(NavigationDescriptor(destinationId = IdRes.go_to_personal_info))
        }
    }
}

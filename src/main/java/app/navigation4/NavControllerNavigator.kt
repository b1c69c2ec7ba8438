/*
 * Moves between destinations of the NavController that belongs to the NavHostFragment at the given
 * container id. The controller is looked up once when the object is built. If the activity is null
 * or no fragment is found there, every call does nothing.
 */
package app.navigation4

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.navigation.Dialogs
import app.navigation.NavigationDescriptor

open class NavControllerNavigator(activity: FragmentActivity?, navigationHostId: Int) : Dialogs {
    /**
     * A fragment at this id that is not a NavHostFragment makes the cast throw during
     * construction.
     */
    private val navController: NavController? =
            (activity?.supportFragmentManager?.findFragmentById(navigationHostId) as NavHostFragment?)?.navController

    override fun navigate(descriptor: NavigationDescriptor?) {
        if (navController == null)
            return
        descriptor ?: return
        // Without a destination id there is nothing to navigate to, so the call returns.
        val subjectDestinationId = descriptor.destinationId?.toInt() ?: return
        val backStackEntry = navController.currentBackStackEntry
        // If the current back-stack entry is already the target, for example destination 5 while
        // moving to 5, nothing happens. This stops the same screen from being pushed twice.
        if (backStackEntry != null && backStackEntry.destination.id == subjectDestinationId)
            return
        navController.navigate(subjectDestinationId)
    }

    fun navigateWithArgs(descriptor: NavigationDescriptor?, args: Bundle) {
        if (navController == null)
            return
        descriptor ?: return
        val subjectDestinationId = descriptor.destinationId?.toInt() ?: return
        val currentDestination = navController.currentDestination
        // Same duplicate check, but it compares against currentDestination and passes args to the
        // destination. A null current destination still navigates.
        if (currentDestination == null || currentDestination.id != subjectDestinationId)
            navController.navigate(subjectDestinationId, args)
    }

}

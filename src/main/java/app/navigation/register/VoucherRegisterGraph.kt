/*
 * Every register step funnels through go. It finds the NavHostFragment in the current activity's
 * fragment container and fires the given action id with optional arguments.
 */
package app.navigation.register

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.core.ActivityTracker
import app.resources.ResourceIds

/**
 * Moves the voucher registration (VoucherRegisterActivity's voucher_register graph) on by one of
 * the graph's global actions: automatic or manual entry, help of a mode, confirmation code, user
 * authentication, success. Outside the registration nothing happens.
 */
class VoucherRegisterGraph(private val activityTracker: ActivityTracker) {

    fun go(actionId: Int, arguments: Bundle? = null) {
        // Returns without navigating when no activity is tracked or it is not a FragmentActivity.
        // The next line likewise stops when the container holds no nav host.
        val activity = activityTracker.currentActivity as? FragmentActivity ?: return
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.fragment_container) as? NavHostFragment ?: return
        host.navController.navigate(actionId, arguments)
    }
}

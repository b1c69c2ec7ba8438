/*
 * Opens the wish list screen again from the tracker's current activity on each reload request,
 * with no extras; without a current activity the reload is ignored.
 */
package app.routing

import android.content.Context
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.features.buyer.wishlist.WishListActivity
import ui.navigation.ReloadListener

class WishListNavigator(private val activityProvider: ActivityTracker) : ReloadListener {
    override fun onReload() {
        activityProvider.currentActivity?.let {
            WishListLaunch(it).navigate()
        }
    }

    private class WishListLaunch(
        context: Context,
    ) : ActivityNavigator<WishListActivity>(WishListActivity::class.java, context)
}

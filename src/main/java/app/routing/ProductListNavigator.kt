/*
 * Opens the product list screen from the tracker's current activity, with no extras, both on a
 * click and on every loading-state change.
 */
package app.routing

import android.content.Context
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.features.buyer.product.list.ProductListActivity
import ui.navigation.ClickListener
import ui.navigation.LoadingStateListener

class ProductListNavigator(private val activityProvider: ActivityTracker) :
    ClickListener,
    LoadingStateListener {
    override fun onClick() {
        activityProvider.currentActivity?.let {
            ProductListLaunch(it).navigate()
        }
    }

    override fun setLoading(state: Boolean) {
        // The state value is not read, so true and false both launch the list.
        activityProvider.currentActivity?.let {
            ProductListLaunch(it).navigate()
        }
    }

    private class ProductListLaunch(context: Context) :
        ActivityNavigator<ProductListActivity>(
            ProductListActivity::class.java,
            context,
        )
}

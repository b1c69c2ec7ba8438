/*
 * Opens the search screen, with no extras, from the tracker's current activity each time
 * navigation is reported; with no current activity nothing opens.
 */
package app.routing

import android.content.Context
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import app.navigation4.NavigationListener
import com.norvino.beneficiary.features.buyer.search.SearchActivity

class SearchNavigator(private val activityProvider: ActivityTracker) : NavigationListener {
    override fun onNavigated() {
        activityProvider.currentActivity?.let {
            SearchLaunch(
                it,
            ).navigate()
        }
    }

    private class SearchLaunch(
        context: Context,
    ) : ActivityNavigator<SearchActivity>(
            SearchActivity::class.java,
            context,
        )
}

/*
 * Bridges the TitleCallback hook to HubPageLauncher. The string it receives is treated as a
 * campaign id and passed, together with the current activity, to a new launcher.
 */
package app.navigation

import app.core.ActivityTracker
import buyer.campaign.HubPageLauncher
import ui.navigation.TitleCallback

/**
 * Opens the hub (campaign) page of the given campaign id on top of the current activity, as the
 * splash does for a hub-page link and the shop/hub routers do for a hub tile.
 */
class HubPageNavigator(
    private val activityTracker: ActivityTracker,
) : TitleCallback {

    override fun onTitleChanged(title: String) {
        // With no current activity the navigation is dropped, as the other navigators do.
        activityTracker.currentActivity?.let { HubPageLauncher(it, title).navigate() }
    }
}

/*
 * Lets other screens choose a home tab and bring HomeActivity back to the top. navigate, close and
 * onNavigated relaunch the home through HomeLaunch. The chosen tab waits in fields until
 * HomeActivity calls consumeTab from onCreate or onNewIntent.
 */
package com.norvino.beneficiary.home

import android.app.Activity
import app.core.ActivityTracker
import app.navigation.tabs.TabType
import app.navigation4.ActivityNavigator
import app.navigation4.BaseNavigator
import ui.navigation.NavigationListener

/**
 * The home-tab navigator: brings the home activity back on top of the current activity (the
 * screens above it are finished) and tells it which tab to show.
 */
class HomeNavigator(private val activityProvider: ActivityTracker) : NavigationListener {

    /**
     * One-shot: the next consumeTab clears it.
     */
    private var pendingTab: TabType? = null
    /**
     * Sticky: only navigate with storeLastTabSelected sets it, and it is never cleared here, so it
     * is returned whenever nothing is pending.
     */
    private var lastTabSelected: TabType? = null

    override fun navigate(type: TabType, storeLastTabSelected: Boolean) {
        if (storeLastTabSelected) lastTabSelected = type
        pendingTab = type
        openHome()
    }

    /**
     * Closes the screens above the home; the home keeps the tab it shows.
     */
    override fun close() {
        openHome()
    }

    /**
     * The home tab is the one shown the next time the home comes up; nothing is launched here.
     */
    override fun goHome() {
        pendingTab = HOME_TAB
    }

    override fun onNavigated() {
        openHome()
    }

    /**
     * The tab asked for since the home last looked, else the tab stored by the last navigate call
     * that asked to store it; null keeps the home's own tab.
     */
    fun consumeTab(): TabType? {
        // Example: after navigate(TabTwo, true) and then goHome(), the first call returns TabFour
        // and every later call returns TabTwo.
        val tab = pendingTab ?: lastTabSelected
        pendingTab = null
        return tab
    }

    /**
     * With no current activity nothing is launched; the pending tab waits for the next home.
     */
    private fun openHome() {
        activityProvider.currentActivity?.let {
            HomeLaunch(it).navigate()
        }
    }

    private class HomeLaunch(activity: Activity) : ActivityNavigator<HomeActivity>(
        HomeActivity::class.java,
        activity,
        flags = BaseNavigator.clearTopFlags(),
    )

    companion object {
        /**
         * The start tab used as the last fallback and set by goHome.
         */
        val HOME_TAB: TabType = TabType.TabFour
    }
}

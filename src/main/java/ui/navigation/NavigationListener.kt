package ui.navigation

import app.navigation.tabs.TabType

/**
 * Adds tab switching and closing to the base navigation listener.
 */
interface NavigationListener : app.navigation4.NavigationListener {

    /**
     * Navigates to the specified tab.
     *
     * @param type The tab to navigate to
     * @param storeLastTabSelected Return User back into this specific tab where he left.
     */
    fun navigate(
        type: TabType,
        storeLastTabSelected: Boolean = false
    )

    /**
     * Closes the current navigation.
     */
    fun close()

    /**
     * Makes the home tab the one shown the next time the home comes up.
     */
    fun goHome()

}

package ui.navigation

/**
 * Interface for notifying a screen to refresh its content.
 */
interface ScreenRefreshListener : app.navigation4.NavigationListener {

    /**
     * Called when the screen's content should be refreshed.
     */
    fun refresh()
}

package app.navigation4

/**
 * Forwards a call to navigate() on the given NavControllerNavigator, and does nothing when none is
 * given.
 */
interface Navigator {
    fun navigate(navigator: NavControllerNavigator? = null) {
        navigator?.navigate()
    }
}

package app.navigation4

/**
 * A callback whose onNavigated does nothing unless it is overridden.
 */
interface NavigationListener {
    fun onNavigated() {}
}

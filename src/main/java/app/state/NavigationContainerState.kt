package app.state

import store.State

/**
 * Holds an untyped payload; null when no data has been set.
 */
data class NavigationContainerState(
    val data: Any? = null
) : State

package ui.navigation

/**
 * A retry callback, usually called after a failure.
 */
interface RefreshListener {

    /**
     * Triggers a refresh action.
     */
    fun onRetry()
}

package ui.navigation

/**
 * Listener to manage the visibility of a loading state.
 */
interface LoadingStateListener {
    /**
     * Sets whether the loading process is active or not.
     * @param isActive True to show the indicator, false to hide it.
     */
    fun setLoading(isActive: Boolean)
}

package ui.navigation

/**
 * Callback interface for handling URL changes within the application.
 */
interface UrlCallback {
    /**
     * Called when the URL state has changed.
     * @param url The new URL string.
     */
    fun onUrlChanged(url: String)
}

package ui.navigation

/**
 * Callback interface for handling dynamic title updates within the application.
 */
fun interface TitleCallback {
    /**
     * Called when the content's title has changed.
     * @param title The new title string.
     */
    fun onTitleChanged(title: String)
}

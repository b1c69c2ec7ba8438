package app.webview3

/**
 * Represents the different view states of the WebView.
 */
sealed class WebViewState {
    /**
     * Represents the Initial view before anything is loaded
     */
    object Initial : WebViewState()
}

package app.webview3

/**
 * Represents the view state of the Cancellation Webview.
 *
 * @param loading True if the webview is loading (refreshing)
 */
data class CancellationWebViewState(val loading: Boolean = true)

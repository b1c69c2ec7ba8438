/*
 * Sealed web view state, with Empty as a stateless singleton case.
 */
package app.webview2

sealed class WebViewState {
    object Empty : WebViewState()
}

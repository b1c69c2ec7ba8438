/*
 * Sealed web view event type; Close is a data-free singleton.
 */
package webview.state

sealed class WebViewEvent {
    object Close : WebViewEvent()
}

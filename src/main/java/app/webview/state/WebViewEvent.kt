/*
 * Web view events; Empty is the only event and carries no data.
 */
package app.webview.state

sealed class WebViewEvent {

    object Empty : WebViewEvent()
}

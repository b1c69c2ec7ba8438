/*
 * Screen states the view model emits to the web view activity.
 */
package com.norvino.beneficiary.core.webview

import app.di2.Marker

sealed class WebViewState : Marker {
    object InitState : WebViewState()

    object LoadedState : WebViewState()

    object CloseState : WebViewState()
}

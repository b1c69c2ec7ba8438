package app.bratelor.webview.model

/**
 * One-off events of the BrateLor web view screen.
 */
sealed class BrateLorWebViewEvent {
    /**
     * The user closed the web view: the screen leaves.
     */
    object NavigateBack : BrateLorWebViewEvent()
}

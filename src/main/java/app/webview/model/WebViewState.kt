/*
 * Holds a web view's URL, load progress and whether loading shows.
 */
package app.webview.model

data class WebViewState(
    val url: String? = null,
    val progress: Int = 0,
    val showLoading: Boolean = true,
)

package ui.webview

/**
 * State of the compose WebView: the URL to show once authenticated and the page load progress;
 * loading is shown from the start, until the page reports full progress.
 */
data class WebViewUiState(
    val url: String? = null,
    val progress: Int = 0,
    val isLoading: Boolean = true,
)

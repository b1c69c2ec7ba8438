package ui.webview

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.viewModelScope
import app.payments.PaymentRepository
import app.util.ResultState
import com.norvino.beneficiary.core.webview.LoadingView
import com.norvino.beneficiary.core.webview.WebViewNavigator
import com.norvino.beneficiary.domain.webview.WebViewConfig
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel
import shire.ShireValidationUseCase
import web.WebViewListener

/**
 * ViewModel of the compose WebView.
 *
 * Composes:
 * - [WebViewNavigator] — handles URL authentication before WebView loading
 * - [WebViewListener]  — processes navigation callbacks and loading state
 * - [ShireValidationUseCase] — validates the shire before loading the URL
 */
class ComposeWebViewViewModel(
    private val config: WebViewConfig,
    private val listeners: WebViewListener,
    private val webViewAuthenticator: WebViewNavigator,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val shireValidationUseCase: ShireValidationUseCase,
    private val analyticsWebView: PaymentRepository,

    ): StateViewModel<WebViewUiState, Any>(WebViewUiState()), WebViewListener by listeners {

    /**
     * Creates a [WebViewClient] for authenticated navigation.
     */
    fun getClient(scope: LifecycleCoroutineScope): WebViewClient =
        webViewAuthenticator.webViewClient(
            needsAuth = config.needsAuth,
            scope = scope,
            animationUpdate = { isLoading -> if (isLoading) onLoadingStarted() else onLoadingFinished() },
            shouldOverrideUrl = { view, request, _ ->  shouldOverrideRequest(view, request) },
        )

    /**
     * Creates a [WebChromeClient] for progress tracking.
     */
    fun getWebChromeClient(): WebChromeClient =
        object : WebChromeClient() {
            // Forwards the page load percentage so the UI state can switch its loading flag off
            // once the page reaches 100.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                this@ComposeWebViewViewModel.updateProgress(newProgress)
            }
        }

    /**
     * Initializes the WebView by validating the shire (if needed) and loading the URL
     * with authentication parameters.
     */
    fun initialize() {
        // Runs in viewModelScope, so the check and the load are dropped if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            val isEnabledForShire = featureToggleUseCase.isEnabled(FeatureToggle.WEBVIEW_SHIRE_AUTHENTICATION_FEATURE)

            // Shire validation is required only when the config needs auth and the toggle is on;
            // otherwise the URL loads right away.
            if (config.needsAuth && isEnabledForShire) {
                when (shireValidationUseCase()) {
                    is ResultState.Error<*> -> {
                        // A failed validation stops loading without loading the URL, so the screen
                        // does not stay on the spinner.
                        onLoadingFinished()
                        return@launch
                    }
                    is ResultState.Success<*> -> {
                        // valid → continue
                    }
                }
            }

            // Load the authenticated URL
            webViewAuthenticator.loadUrl(config.loadUrl)
            // The state URL is set after loadUrl, so observers see the authenticated form of the
            // URL.
            mutableState.update { it.copy(url = webViewAuthenticator.getAuthenticatedUrl(config.needsAuth)) }
        }
    }

    /**
     * Attaches the WebView to the loading listeners
     */
    fun onWebViewLoaded(webView: WebView) {
        // Calls the delegated listener explicitly, so the WebView reaches the listeners before
        // analytics attaches.
        listeners.onPageReady(webView)
        analyticsWebView.attachBridge(webView)
    }

    /**
     * Updates the loading progress.
     */
    fun updateProgress(progress: Int) {
        // Loading counts as active for any value other than 100, so 0 and 99 both keep it on.
        mutableState.update {
            it.copy(progress = progress, isLoading = progress != 100)
        }
    }

    /**
     * The WebView left the composition: its loading bar is no longer shown.
     */
    fun onWebViewDestroyed() {
        mutableState.update { it.copy(isLoading = false) }
    }

}

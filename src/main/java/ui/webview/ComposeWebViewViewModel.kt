package ui.webview

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.payments.PaymentRepository
import app.util.ResultState
import com.norvino.beneficiary.core.webview.LoadingView
import com.norvino.beneficiary.core.webview.WebViewNavigator
import com.norvino.beneficiary.domain.webview.WebViewConfig
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.launch
import state.StateViewModel
import shire.ShireValidationUseCase
import web.WebViewListener
import webview.WebViewUiState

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
    fun createWebViewClient(lifecycle: Lifecycle): WebViewClient =
        webViewAuthenticator.createWebViewClient(
            needsAuthentication = config.needsAuth,
            lifecycle = lifecycle,
            onExternalLinkIntercepted = {},
            shouldOverrideRequestDelegate = { view, request, _ ->  shouldOverrideRequest(view, request) },
            onContentHeightChanged = null
        )

    /**
     * Creates a [WebChromeClient] for progress tracking.
     */
    fun createWebChromeClient(): WebChromeClient =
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
                when (shireValidationUseCase.validateShire()) {
                    is ResultState.Error -> {
                        // A failed validation stops loading without loading the URL, so the screen
                        // does not stay on the spinner.
                        onLoadingFinished()
                        return@launch
                    }
                    is ResultState.Success -> {
                        // valid → continue
                    }
                }
            }

            // Load the authenticated URL
            webViewAuthenticator.loadUrl(config.loadUrl)
            // The state URL is set after loadUrl, so observers see the authenticated form of the
            // URL.
            updateState { copy(url = webViewAuthenticator.getAuthenticatedUrl(config.needsAuth)) }
        }
    }

    /**
     * Attaches the WebView to the loading listeners
     */
    fun attachWebView(webView: WebView) {
        // Calls the delegated listener explicitly, so the WebView reaches the listeners before
        // analytics attaches.
        super<WebViewListener>.onPageReady(webView)
        analyticsWebView.attach(webView)
    }

    /**
     * Updates the loading progress.
     */
    fun updateProgress(progress: Int) {
        // Loading counts as active for any value other than 100, so 0 and 99 both keep it on.
        updateState {
            copy(progress = progress, isLoading = progress != 100)
        }
    }

}

/*
 * Shows a web page inside the app, reading the URL, title, auth flag and analytics screen from
 * intent extras. renderState reacts to the view model: InitState shows the loading overlay and
 * either loads at once or asks for a login check, LoadedState loads, and CloseState leaves the
 * screen. loadWebViewData sets up the WebView, attaches the payment bridge, gives the navigator
 * the URL, installs the navigator's client and a progress client, and then loads. With auth, the
 * final URL is the base URL plus a suffix fetched from the navigator. onStop wipes the WebView's
 * cache, history and form data.
 */
package com.norvino.beneficiary.core.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.norvino.beneficiary.core.base.BaseStateToolbarActivity
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import app.analytics.AnalyticsScreen
import app.bindings.WebViewBinding
import app.resources2.Menus
import app.resources2.StringIds
import app.resources2.ViewIds
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.payments.PaymentRepository

class WebViewActivity : BaseStateToolbarActivity<WebViewBinding, WebViewViewModel, WebViewState>() {

    override val binding: WebViewBinding by lazy { WebViewBinding.inflate(layoutInflater) }

    override val rootView: View by lazy { binding.root }

    override val toolbar: Toolbar by lazy { binding.toolbar.toolbar }

    /**
     * Null when the extra is missing, and then the non-auth path loads nothing.
     */
    private val urlParam by lazy { intent.getStringExtra(PARAM_URL) }

    /**
     * Falls back to StringIds.app_name when the caller passes no title.
     */
    private val titleParam by lazy { intent.getIntExtra(PARAM_TITLE, StringIds.app_name) }

    override val titleRes: Int? by lazy { titleParam }

    private val needAuthParam by lazy { intent.getBooleanExtra(PARAM_NEED_AUTH, false) }

    /**
     * The safe cast gives null for an absent or wrongly typed extra, and then no screen is
     * tracked.
     */
    private val trackingScreenParam by lazy { intent.getSerializableExtra(PARAM_TRACKING_SCREEN) as? AnalyticsScreen }

    override val viewModel: WebViewViewModel by viewModel()

    private val authUseCase: PaymentRepository by inject()

    /**
     * The Koin qualifier picks this navigator binding among any others of the same type.
     */
    private val navigator: WebViewNavigator by inject(named("AGGREGATOR_WEB_VIEW_AUTH"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a recreated activity tracks the screen again.
        trackingScreenParam?.let { screen -> trackScreen(screen) }
    }

    override fun renderState(state: WebViewState) {
        when (state) {
            is WebViewState.InitState -> {
                binding.loadingContainer.setup(true)
                updateLoadingAnimation(true)

                // Loads at once unless both the auth flag and the feature toggle are on. In that
                // case it waits for checkLogin to move the state to LoadedState or CloseState.
                if (!needAuthParam || !viewModel.isAuthFeatureEnabled()) {
                    loadWebViewData()
                } else {
                    viewModel.checkLogin()
                }
            }
            is WebViewState.LoadedState -> {
                loadWebViewData()
            }
            is WebViewState.CloseState -> {
                // Reached when the login check fails; leaves the same way the back button does.
                onBackPressed()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebViewData() {
        binding.webview.settings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // The bridge is attached before any URL is loaded, so it is already in place for the first
        // page.
        authUseCase.attachBridge(binding.webview)
        navigator.loadUrl(urlParam)

        // The animation callback lets the navigator's client switch the loading overlay on and
        // off.
        binding.webview.webViewClient = navigator.webViewClient(
            needsAuth = needAuthParam,
            scope = lifecycleScope,
            animationUpdate = ::updateLoadingAnimation,
        )

        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible until the page reports 100 percent.
                binding.progressBar.setGoneUnlessVisible(newProgress != 100)
                binding.progressBar.progress = newProgress * 100
            }
        }

        loadUrl()
    }

    private fun loadUrl() {
        if (needAuthParam) {
            // The coroutine is tied to the activity lifecycle, so a pending URL fetch is cancelled
            // if the activity is destroyed.
            lifecycleScope.launch {
                // A null suffix becomes empty, so base "a" with no suffix loads "a".
                val authenticatedUrl = navigator.getUrl() ?: ""
                val url = "$urlParam$authenticatedUrl"
                logger.logDebug("WebViewActivity", "Shire WebView url: $url")
                binding.webview.loadUrl(url)
            }
        } else {
            urlParam?.let {
                logger.logDebug("WebViewActivity", "WebView url: $it")
                binding.webview.loadUrl(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menus.close_menu, menu)

        return true
    }

    override val navigationIconRes: Int?
        get() = currentTitleRes

    private var currentTitleRes: Int? = null

    /**
     * The close menu action behaves exactly like pressing back.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        ViewIds.action_close -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * True starts the overlay animations and shows it; false cancels them and hides it.
     */
    private fun updateLoadingAnimation(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingContainer.startAnimations()
            binding.loadingContainer.show()
        } else {
            binding.loadingContainer.cancelAnimations()
            binding.loadingContainer.hide()
        }
    }

    /**
     * Clearing on every stop means cached resources, back history and saved form entries never
     * carry over once the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()

        binding.run {
            loadingContainer.stopAnimations()

            webview.clearCache(true)
            webview.clearHistory()
            webview.clearFormData()
        }
    }

    companion object {

        /**
         * The keys are prefixed with the class name so they stay distinct from other extras on the
         * same intent.
         */
        private const val PARAM_URL = "WebViewActivity.urlParam"
        private const val PARAM_TITLE = "WebViewActivity.titleParam"
        private const val PARAM_NEED_AUTH = "WebViewActivity.needAuthParam"
        private const val PARAM_TRACKING_SCREEN = "WebViewActivity.trackingScreen"
    }
}

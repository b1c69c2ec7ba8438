/*
 * Shows a WebView set up from a parcelable config passed in the fragment arguments, and reports
 * loading, progress, navigation and close events to the host when the host implements
 * WebViewListener. onViewCreated sets up the WebView settings and clients first, then loads
 * content. If the config needs auth, it POSTs default data to the toggle-provided URL; otherwise
 * it loads the config's URL directly. The nested client ends the auth step by switching to the
 * configured page on the first intercepted navigation, and closes the flow when a cancel, success
 * or redirect URL matches. onStop wipes cache, history and form data.
 */
package com.norvino.smartboxbeneficiary.views.webview.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.contracts.webview.listeners.WebViewListener
import com.norvino.smartboxbeneficiary.errors.NonFatalError
import com.norvino.smartboxbeneficiary.helpers.ErrorReporter
import com.norvino.smartboxbeneficiary.helpers.FeatureToggles
import com.norvino.smartboxbeneficiary.helpers.calendarutil.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.helpers.calendarutil.BundleUtils
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.fragments.BaseFragment
import com.norvino.smartboxbeneficiary.views.webview.utils.BaseWebViewClient
import com.norvino.smartboxbeneficiary.views.webview.utils.CloseCause
import com.norvino.smartboxbeneficiary.views.webview.utils.ExchangeWebviewConfig
import com.norvino.smartboxbeneficiary.views.webview.utils.UpsellWebviewConfig
import com.norvino.smartboxbeneficiary.views.webview.utils.WebviewConfig
import com.norvino.smartboxbeneficiary.views.webview.utils.WebviewPostData

class WebViewFragment : BaseFragment() {
    /**
     * Read lazily on first use. It is null when there are no arguments or the key is missing; in
     * that case no custom client is set and loadContent loads nothing.
     */
    private val config: WebviewConfig? by lazy {
        arguments?.getParcelable(WEBVIEW_CONFIG_ARG)
    }

    private var listener: WebViewListener? = null

    companion object Factory {
        private const val WEBVIEW_CONFIG_ARG = "WebViewFragment.webviewConfig"

        /**
         * The config is stored in the arguments bundle rather than a field, so the framework
         * restores it when the fragment is recreated.
         */
        fun newInstance(webviewConfig: WebviewConfig): WebViewFragment = WebViewFragment().apply {
            arguments = BundleUtils.toBundle(WEBVIEW_CONFIG_ARG to webviewConfig)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a WebViewListener leaves this null. Every listener
        // call below is then skipped without error.
        listener = context as? WebViewListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.webview_fragment, container, false)

    override fun onStop() {
        super.onStop()

        // Clear WebView data
        view?.findViewById<WebView>(ViewIds.webview_id)?.apply {
            clearCache(true)
            clearHistory()
            clearFormData()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        loadContent(requireView().findViewById(ViewIds.webview_id))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // The loading flag is raised before any load starts. Only
        // ConfigWebViewClient.onPageFinished lowers it, and only under its URL and progress
        // conditions.
        listener?.setLoading(true)
        requireView().findViewById<WebView>(ViewIds.webview_id).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            config?.also {
                // Passes the same toggle URL that loadContent POSTs to, so the base client knows
                // the auth endpoint.
                webViewClient = ConfigWebViewClient(
                    it,
                    FeatureToggles.get(AppConstants.FEATURE_SWAP_URL),
                    it.isNeedsAuth,
                    fragment = this@WebViewFragment
                )
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Logger.d("WebViewFragment", "onProgressChanged(${newProgress})")
                    listener?.setProgress(newProgress)
                }
            }
        }
    }

    private fun loadContent(webView: WebView) {
        config?.also { wvConfig ->
            if (wvConfig.isNeedsAuth) {
                // The POST body is the default post data string, encoded with Kotlin's default
                // UTF-8. The configured page itself is loaded later, by shouldOverrideUrlLoading.
                webView.postUrl(
                    FeatureToggles.get(AppConstants.FEATURE_SWAP_URL),
                    WebviewPostData.DEFAULT.postData().toByteArray()
                )
            } else {
                webView.loadUrl(wvConfig.loadUrl)
            }
        }
    }

    private fun updateNavigationState() {
        // `also` does not filter out null, so the WebView passed on may be null when the view is
        // already gone.
        view?.findViewById<WebView>(ViewIds.webview_id).also { webView ->
            BoxRegistrationHelper.updateNavigation(listener, webView) { listener, webview ->
                listener.setCanGoBack(webview.canGoBack())
                listener.setCanGoForward(webview.canGoForward())
            }
        }
    }

    class ConfigWebViewClient(
        private val config: WebviewConfig,
        url: String,
        needsAuth: Boolean,
        private val fragment: WebViewFragment
    ) : BaseWebViewClient(url, needsAuth) {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.i("WebViewFragment", "onPageFinished $url")
            view?.also {
                // Loading ends only when the finished page differs from the client's url (the auth
                // endpoint) and progress is 100. This keeps the indicator up through the auth POST
                // page.
                if (it.url != this.url) {
                    if (view.progress == 100) {
                        fragment.listener?.setLoading(false)
                    }
                }
            }
            // Back and forward state is refreshed after every finished page, including the auth
            // page.
            fragment.updateNavigationState()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Errors are only logged and reported. The loading flag and navigation are left as
            // they are.
            super.onReceivedError(view, request, error)
            Logger.i("WebViewFragment", "onReceivedError $error")
            error?.also {
                ErrorReporter.report(
                    NonFatalError(
                        errorCode = it.errorCode.toString(),
                        errorMessage = it.description.toString()
                    )
                )
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            Logger.d("WebViewFragment", "onReceivedSslError($error)")
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.i("WebViewFragment", "shouldOverrideUrlLoading $url")
            // With no view, return false so the WebView handles the URL itself.
            view ?: return false
            // This check comes first, so the first navigation after the auth POST always goes to
            // config.loadUrl, even if that URL would match a cancel or success pattern.
            if (needsAuth) {
                // The authenticated POST is done once; continue to the configured page
                needsAuth = false
                view.loadUrl(config.loadUrl)
                return true
            } else if (config is ExchangeWebviewConfig &&
                url?.contains(config.cancelUrl.toString(), ignoreCase = true) == true) {
                fragment.listener?.onNavigationClose(CloseCause.WEBVIEW_CANCEL_URL, url)
            } else if (config is ExchangeWebviewConfig &&
                url?.contains(config.successUrl.toString(), ignoreCase = true) == true) {
                // Success clears history before closing, so going back cannot return to the
                // exchange pages. Like cancel, it still lets the URL load.
                view.clearHistory()
                fragment.listener?.onNavigationClose(CloseCause.USER_CLOSE_BUTTON_SUCCESS, url)
            } else if (config is UpsellWebviewConfig &&
                url?.contains(config.redirectUrl.toString(), ignoreCase = true) == true) {
                fragment.listener?.onNavigationClose(CloseCause.REDIRECT_URL, url)
                // Unlike the exchange cases, the upsell redirect is consumed and never loaded.
                return true
            }

            // Any URL not handled above loads normally in the WebView.
            return false
        }
    }
}

package web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.norvino.beneficiary.core.webview.LoadingView

/**
 * Every member has a default, so implementers override only the callbacks they need; by default no
 * request is consumed and loading events are ignored.
 */
interface WebViewListener {
    /**
     * Called when the web page might start loading.
     *
     * This is called when either the main resource or a sub-resource starts loading.
     */
    fun onLoadingStarted() {}

    /**
     * Called when the main resource has finished loading (including if there was an error loading).
     *
     * This does not wait for sub-resources to load.
     */
    fun onLoadingFinished() {}

    /**
     * Allows overriding a web page request differently.
     *
     * @param webView The web view that triggered the request.
     * @param request The requested web resource.
     *
     * @return `true` (consumes) the request or `false` (does not consume) the request.
     */
    fun shouldOverrideRequest(webView: WebView?, request: WebResourceRequest?) = false

    /**
     * Called when the web page is ready.
     */
    fun onPageReady(webView: WebView) {}

    /**
     * Allows hooking the web view's loading view to control its progress status (visible/hidden).
     *
     * @param loadingView The web view's loading control to listen to.
     */
    fun attachLoadingView(loadingView: LoadingView) {}
}

/*
 * Builds Shire-authenticated web view URLs and the client that reports page events. loadUrl only
 * records the target. getAuthenticatedUrl later appends a token query parameter taken from the
 * stored user credentials when authentication is needed. webViewClient stores the auth flag that
 * its URL override callback passes on. Its client logs HTTP and SSL errors and updates the loading
 * and history button state when a page finishes.
 */
package app.webview.auth

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import app.di7.RemoteConfigRepository
import app.user.UserRepository
import app.util.AppLogger
import com.norvino.beneficiary.core.webview.WebViewNavigator

class ShireAuthenticatorImpl(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val userRepository: UserRepository,
    private val logger: AppLogger
) : WebViewNavigator {

    /**
     * Set by loadUrl, which turns a null URL into an empty string.
     */
    private var currentUrl = ""
    /**
     * Read each time an override callback runs, so a later webViewClient call also changes the
     * flag seen by clients built earlier.
     */
    private var authRequired = false

    private val shireEnabled = true

    override fun loadUrl(url: String?) {
        currentUrl = url.orEmpty()
    }

    /**
     * Yields "&token=<shireToken>", or an empty string when there are no credentials.
     */
    override suspend fun getUrl(): String {
        return userRepository.getCredentials()
            ?.let { tokenParam(it.shireToken) }
            .orEmpty()
    }

    override suspend fun getAuthenticatedUrl(needsAuth: Boolean): String {
        return if (!needsAuth) {
            currentUrl
        } else {
            // Examples with token t: "page?a=1" becomes "page?a=1&token=t", and "page" becomes
            // "page?&token=t".
            if (currentUrl.contains("?")) {
                currentUrl + getUrl()
            } else {
                currentUrl + "?" + getUrl()
            }
        }
    }

    override fun webViewClient(
        needsAuth: Boolean,
        scope: LifecycleCoroutineScope,
        animationUpdate: (Boolean) -> Unit,
        shouldOverrideUrl: ((WebView?, WebResourceRequest?, Boolean) -> Boolean)?,
        historyNavButtonUpdate: ((Boolean?, Boolean?) -> Unit)?,
    ): WebViewClient {
        authRequired = needsAuth
        return object : WebViewClient() {

            /**
             * With no callback this returns false, so the web view loads every navigation itself.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                shouldOverrideUrl?.invoke(view, request, authRequired)
                    ?: false

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                logger.logTrace("WebViewActivity.ShireFlow", "onReceivedError $errorResponse")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                logger.logDebug("WebViewActivity.ShireFlow", "onReceivedSslError($error)")
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logger.logTrace("WebViewActivity.ShireFlow", "onPageFinished $url")
                // animationUpdate receives false only once progress reaches 100.
                if(view?.progress == 100) {
                    animationUpdate.invoke(false)
                }
                // A null view reports false for both back and forward.
                val webHistoryBackRequired = view?.canGoBack() ?: false
                val webHistoryForwardRequired = view?.canGoForward() ?: false
                historyNavButtonUpdate?.invoke(webHistoryBackRequired, webHistoryForwardRequired)
            }
        }
    }

    private fun tokenParam(token: String) = "&token=$token"

    companion object
}

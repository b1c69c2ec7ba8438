/*
 * Routes every web view navigator call to one of two delegates, chosen by the
 * WEBVIEW_SHIRE_AUTHENTICATION_FEATURE toggle: the Shire delegate when it is enabled and the web
 * delegate otherwise. The toggle is read again on each call rather than once at construction.
 * loadUrl, getAuthenticatedUrl and webViewClient reach the same delegate only if the toggle stays
 * unchanged between those calls, and a URL loaded into one delegate is not seen by the other.
 */
package app.webview.auth

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import com.norvino.beneficiary.core.webview.WebViewNavigator

class CompositeAuthenticator(
    private val featureToggleUseCase: FeatureToggleChecker,
    private val shireAuthenticator: WebViewNavigator,
    private val webAuthenticator: WebViewNavigator,
) : WebViewNavigator {

    /**
     * Every method below queries this, and no result is cached.
     */
    private fun isShireEnabled(): Boolean =
        featureToggleUseCase.isEnabled(FeatureToggle.WEBVIEW_SHIRE_AUTHENTICATION_FEATURE)

    override fun loadUrl(
        url: String?,
    ) {
        if (isShireEnabled()) {
            shireAuthenticator.loadUrl(url)
        } else {
            webAuthenticator.loadUrl(url)
        }
    }

    override suspend fun getUrl(): String? {
        return if (isShireEnabled()) shireAuthenticator.getUrl() else webAuthenticator.getUrl()
    }

    override suspend fun getAuthenticatedUrl(
        needsAuth: Boolean,
    ): String? {
        return if (isShireEnabled()) {
            shireAuthenticator.getAuthenticatedUrl(needsAuth)
        } else {
            webAuthenticator.getAuthenticatedUrl(needsAuth)
        }
    }

    /**
     * All arguments are passed through unchanged, and the returned client belongs to whichever
     * delegate the toggle selects at this moment.
     */
    override fun webViewClient(
        needsAuth: Boolean,
        scope: LifecycleCoroutineScope,
        animationUpdate: (Boolean) -> Unit,
        shouldOverrideUrl: ((WebView?, WebResourceRequest?, Boolean) -> Boolean)?,
        historyNavButtonUpdate: ((Boolean?, Boolean?) -> Unit)?,
    ): WebViewClient {
        return if (isShireEnabled()) {
            shireAuthenticator.webViewClient(
                needsAuth = needsAuth,
                scope = scope,
                animationUpdate = animationUpdate,
                shouldOverrideUrl = shouldOverrideUrl,
                historyNavButtonUpdate = historyNavButtonUpdate
            )
        } else {
            webAuthenticator.webViewClient(
                needsAuth = needsAuth,
                scope = scope,
                animationUpdate = animationUpdate,
                shouldOverrideUrl = shouldOverrideUrl,
                historyNavButtonUpdate = historyNavButtonUpdate
            )
        }
    }
}
